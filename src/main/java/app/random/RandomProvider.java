/*
 * Kotlin platform random backed by the calling thread's ThreadLocalRandom.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

public final class RandomProvider extends AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
