package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import platform.RandomProvider;

public final class ThreadLocalRandomProvider extends RandomProvider {

    @Override
    public final Random getRandom() {
        // Returns the calling thread's own generator; never share it across threads.
        return ThreadLocalRandom.current();
    }
}
