package pools;

/**
 * A pool of reusable objects.
 */
public interface ObjectPool<T> {

    /**
     * Returns a pooled instance, or null when the pool is empty.
     */
    T acquire();

    /**
     * Puts instance back; false when the pool is full.
     */
    boolean release(T instance);
}
