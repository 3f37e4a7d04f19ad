/*
 * Subclasses hold per-object pool state; released is volatile, so a change made on one thread is
 * seen on others.
 */
package app.pool;

/**
 * Pool bookkeeping kept by a Pools.Poolable object.
 */
public abstract class PoolState {

    /**
     * Records whether the owner is currently released to its pool.
     */
    public static final class DefaultPoolState extends PoolState {
        public volatile boolean released;
    }
}
