// Stand-in for Kotlin's AbstractPlatformRandom (not available here): a random source backed by a java.util.Random.
package randombase;

import java.util.Random;

/** Subclasses say which java.util.Random supplies the values. */
public abstract class PlatformRandom {
    public abstract Random getRandom();
}
