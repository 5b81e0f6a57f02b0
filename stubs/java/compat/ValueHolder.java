// Stand-in for a Google Mobile Ads SDK internal value holder (not available here): only its type is used.
package compat;

/** An internal flag holder the banner code reads and never uses. */
public final class ValueHolder {
}
