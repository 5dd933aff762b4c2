package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

/**
 * Creates pools that build new objects on demand and track whether {@link Poolable} objects are
 * currently held by the pool.
 */
public final class FactoryPools {

    /**
     * Creates a pool that keeps at most {@code maxPoolSize} released objects and builds new ones with
     * {@code factory} when none are left.
     *
     * @param maxPoolSize The max pool size.
     * @param factory The factory to create objects used in the pool.
     *
     * @param <T> The pooled type.
     */
    @SuppressWarnings("unchecked")
    public static <T> SynchronizedPool<T> create(final int maxPoolSize, final Factory<T> factory) {
        // The unchecked cast holds because noopResetter never reads its argument, so it accepts
        // any T.
        return new SynchronizedPool<>(new SimplePool<>(maxPoolSize), factory, (Resetter<T>) noopResetter);
    }

    /**
     * Wraps a pool, creating objects with the factory when it is empty, marking {@link Poolable}
     * objects as pooled on release and as not pooled on acquire, and resetting objects on release.
     */
    public static final class SynchronizedPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public SynchronizedPool(
                SimplePool<T> pool, Factory<T> factory,
                Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the wrapped pool means nothing is stored, and only then is a new object
            // built.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    // Only evaluated when verbose logging is enabled; the value is not used.
                    result.getClass().toString();
                }
            }
            // This runs for reused and newly built objects alike, so every Poolable handed out
            // reads as not pooled.
            if (result instanceof Poolable) {
                ((Poolable) result).getState().isPooled = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // Marking and resetting happen before the wrapped pool accepts or rejects the
            // instance, and its answer is returned unchanged.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getState().isPooled = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    private static final String TAG = "FactoryPools";

    /**
     * An object whose pooled state is updated by the pool on acquire and release.
     */
    public interface Poolable {
        PoolStates.PoolState getState();
    }

    /**
     * Resets an object when it is released back to the pool.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Creates new instances for the pool.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * One shared instance serves all element types, so released objects keep their state apart
     * from isPooled.
     */
    public static final Resetter<Object> noopResetter =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };
}
