/*
 * Backs Kotlin's platform Random with the calling thread's ThreadLocalRandom, looked up on each
 * call.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {

    @Override
    public final Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
