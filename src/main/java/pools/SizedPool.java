/*
 * Works as a stack over a fixed array: release pushes onto the end and acquire pops the newest
 * entry, so the most recently released instance is reused first.
 */
package pools;

/**
 * An ObjectPool holding at most maxPoolSize instances. Releasing an instance already in the pool
 * throws.
 */
public class SizedPool<T> implements ObjectPool<T> {
    public final Object[] pool;
    public int poolSize;

    public SizedPool(int maxPoolSize) {
        // A size of 0 would make every release fail, so it is rejected up front.
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        if (poolSize > 0) {
            final int lastPooledIndex = poolSize - 1;
            T instance = (T) pool[lastPooledIndex];
            // Clearing the slot stops the pool from keeping a reference to an instance it has
            // handed out.
            pool[lastPooledIndex] = null;
            poolSize--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        // Identity scan over the pooled entries, O(poolSize) per release; it keeps one object from
        // being handed to two callers.
        for (int i = 0; i < poolSize; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        // When the pool is full, the instance is not stored and the caller keeps it.
        if (poolSize < pool.length) {
            pool[poolSize] = instance;
            poolSize++;
            return true;
        }
        return false;
    }
}
