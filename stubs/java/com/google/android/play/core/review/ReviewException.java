// Stand-in for Play Core's ReviewException (not available here); -1 is "Play Store not found".
package com.google.android.play.core.review;

public final class ReviewException extends Exception {
    public final int errorCode;
    /** The merged class's kind tag; the stand-in only keeps it. */
    public final int kind;

    public ReviewException(int errorCode, int kind) {
        super("Review Error(" + errorCode + "): Play Store app is either not installed or not the official version");
        this.errorCode = errorCode;
        this.kind = kind;
    }
}
