package app.pool;

/**
 * State that FactoryPools keeps on a {@link FactoryPools.Poolable} object.
 */
public final class PoolStates {

    /**
     * Whether the object is currently held by a pool: set on release, cleared on acquire.
     */
    public static final class PoolState {
        public volatile boolean isPooled;
    }
}
