package com.bumptech.glide.q.k;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/** Utility classes for avoiding allocations. */
public final class a_2 {
  /**
   * Shared no-op resetter for every pool made by a(); the type is erased, so one instance is cast
   * to any element type.
   */
  private static final e_2<Object> a = new e_2<Object>() {
    @Override
    public void a(Object object) {
      // Do nothing.
    }
  };

  /**
   * Builds a pool of up to size idle objects that tracks each object's pooled state through
   * d_2.l(); released objects are not reset.
   */
  @SuppressWarnings("unchecked")
  public static <T extends d_2> Pools.Pool<T> a(
          int size, b_2<T> factory) {
    return new c_2<T>(
            new Pools.SimplePool<T>(size), factory, (e_2<T>) (e_2<?>) a);
  }

  /**
   * Pool of at most 20 idle lists, using the b_2 and c_2 classes of this package as factory and
   * resetter.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> Pools.Pool<List<T>> b() {
    return new c_2(
            new Pools.SimplePool(20),
                    new com.bumptech.glide.q.k.b_2(),
            new com.bumptech.glide.q.k.c_2());
  }

  /**
   * Pool that creates a new object through its factory when the wrapped pool is empty and marks
   * tracked objects as pooled or in use.
   */
  private static final class c_2<T> implements Pools.Pool<T> {
    private final b_2<T> a;
    private final e_2<T> b_4;
    private final Pools.Pool<T> c;

    c_2(Pools.Pool<T> pool, b_2<T> factory, e_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b_4 = resetter;
    }

    /**
     * Takes an idle object, or makes one through the factory when the wrapped pool returns null,
     * then marks it as in use.
     */
    @Override
    public T acquire() {
      T result = c.acquire();
      if (result == null) {
        result = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof d_2) {
        ((d_2) result).l().b(false);
      }
      return result;
    }

    /**
     * Marks the object as pooled and resets it before offering it back. Returns what the wrapped
     * pool returns, which may be false when it is full.
     */
    @Override
    public boolean release(T instance) {
      if (instance instanceof d_2) {
        ((d_2) instance).l().b(true);
      }
      b_4.a(instance);
      return c.release(instance);
    }
  }

  /** An interface to reset an object before it is pooled. */
  public interface e_2<T> {
    void a(T object);
  }

  /** An interface to create a new poolable object. */
  public interface b_2<T> {
    T a();
  }

  /** Implemented by pooled objects that track whether they are currently in the pool. */
  public interface d_2 {
    com.bumptech.glide.q.k.d_2 l();
  }
}
