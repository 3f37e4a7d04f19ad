package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pools.ObjectPool;
import pools.SizedPool;

/**
 * Factory methods for object pools that create instances on demand when empty and run a resetter
 * on every release.
 */
public final class Pools {

  /**
   * Wraps a SizedPool of the given size. Released objects are not reset; only their pool state is
   * flagged.
   */
  public static <T extends Poolable> ObjectPool<T> createPool(int size, Factory<T> factory) {
    ObjectPool<T> pool = new SizedPool(size);
    return create(pool, factory, Pools.<T>getNoOpResetInstance());
  }

  /**
   * Released lists are cleared before they go back, so an acquired list always starts empty.
   */
  public static <T> ObjectPool<List<T>> createListPool() {
    return create(
        new SizedPool(20),
        new Factory<List<T>>() {
          @Override
          public List<T> createInstance() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            object.clear();
          }
        });
  }

  public static <T> ObjectPool<T> create(
      ObjectPool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * Returns an object from a static, shared, no-op resetter.
   */
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> getNoOpResetInstance() {
    // The unchecked cast holds because the resetter never touches its argument, so one shared
    // instance serves every T.
    return (Resetter<T>) NO_OP_RESETTER;
  }

  /**
   * A no-op {@link Resetter}.
   */
  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * An object whose {@link PoolState} is updated by a {@link FactoryPool} when it is acquired
   * from or released to the pool.
   */
  public interface Poolable {

    PoolState getPoolState();
  }

  /**
   * A single method interface for resetting objects before releasing them into a pool.
   */
  public interface Resetter<T> {
    /**
     * Resets the given object for the pool.
     */
    void reset(T object);
  }

  /**
   * A single method interface to specfy how to create instances of a particular class when no
   * objects of the class are available in a pool.
   */
  public interface Factory<T> {

    T createInstance();
  }

  /**
   * An implementation of {@link ObjectPool} that instantiates new instances using a {@link
   * Factory} when there are no more instances in the pool.
   */
  public static final class FactoryPool<T> implements ObjectPool<T> {
    public final Factory<T> factory;
    public final ObjectPool<T> delegate;
    public final Resetter<T> resetter;

    public FactoryPool(
        ObjectPool<T> pool,
        Factory<T> factory,
        Resetter<T> resetter) {
      this.delegate = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty delegate returns null, and the factory fills the gap. Acquire returns null only
      // if the factory does.
      T result = delegate.acquire();
      if (result == null) {
        result = factory.createInstance();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          // The message is built but not logged.
          String message = "Created new " + result.getClass();
        }
      }
      // A Poolable must return a PoolState.DefaultPoolState, or this cast throws
      // ClassCastException.
      if (result instanceof Poolable) {
        ((PoolState.DefaultPoolState) ((Poolable) result).getPoolState()).released = false;
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // The flag is set before reset and release, so the object is marked released even when the
      // delegate's release returns false.
      if (instance instanceof Poolable) {
        ((PoolState.DefaultPoolState) ((Poolable) instance).getPoolState()).released = true;
      }
      resetter.reset(instance);
      return delegate.release(instance);
    }
  }
}
