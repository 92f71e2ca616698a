package com.bumptech.glide.q.k;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/** Utility classes for avoiding allocations. */
public final class FactoryPools {
  /**
   * Shared no-op resetter for every pool made by simple(); the type is erased, so one is cast
   * to any element type.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    // Left empty because objects from simple() keep their state when released; each caller clears
    // what it needs.
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Builds a pool of up to size idle objects that tracks each object's pooled state through
   * Poolable.getVerifier(); released objects are not reset.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pools.Pool<T> simple(
          int size, Factory<T> factory) {
    return new FactoryPool<T>(
            new Pools.SimplePool<T>(size), factory, (Resetter<T>) (Resetter<?>) EMPTY_RESETTER);
  }

  /**
   * Pool of at most 20 idle lists, with this package's ListFactory and ListResetter as factory and
   * resetter.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> Pools.Pool<List<T>> simpleList() {
    // Each call builds a separate pool, so lists are reused only among holders of the same
    // returned pool.
    return new FactoryPool(
            new Pools.SimplePool(20),
                    new ListFactory(),
            new ListResetter());
  }

  /**
   * Pool that creates a new object through its factory when the wrapped pool is empty and marks
   * tracked objects as pooled or in use.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pools.Pool<T> pool;

    FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    /**
     * Takes an idle object, or makes one through the factory when the wrapped pool returns null,
     * then marks it as in use.
     */
    @Override
    public T acquire() {
      // SimplePool returns null when it holds no idle object, which is the only case that reaches
      // the factory.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Fresh objects are marked too, so every object handed out reads as in use; plain lists from
      // simpleList() skip this.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false);
      }
      return result;
    }

    /**
     * Marks the object as pooled and resets it before offering it back. Returns what the wrapped
     * pool returns, which may be false when it is full.
     */
    @Override
    public boolean release(T instance) {
      // The mark and the reset happen even when the wrapped pool turns the object away and returns
      // false.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      // SimplePool throws IllegalStateException for an object already held, and the reset above
      // has run by then.
      return pool.release(instance);
    }
  }

  /** An interface to reset an object before it is pooled. */
  public interface Resetter<T> {
    void reset(T object);
  }

  /** An interface to create a new poolable object. */
  public interface Factory<T> {
    T create();
  }

  /** Implemented by pooled objects that track whether they are currently in the pool. */
  public interface Poolable {
    StateVerifier getVerifier();
  }
}
