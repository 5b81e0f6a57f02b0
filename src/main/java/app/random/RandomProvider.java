package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import randombase.PlatformRandom;

public final class RandomProvider extends PlatformRandom {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
