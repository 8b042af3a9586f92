package com.bumptech.glide.util.l;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Public factory methods for producing pools of object instances. */
public final class a_2 {
  /**
   * Shared resetter that leaves objects untouched. One instance serves every type because it never
   * reads its argument.
   */
  private static final g_2<Object> a =
      new g_2<Object>() {
        @Override
        public void a(@NonNull Object object) {
          // Do nothing.
        }
      };

  /** Provides a new concrete object when the pool is empty. */
  public interface d_2<T> {
    T create();
  }

  /** Has a single method for resetting an object before it goes back into the pool. */
  public interface g_2<T> {
    void a(@NonNull T object);
  }

  /**
   * Records whether a pooled object is released (Glide's StateVerifier; the library keeps its
   * setter package-private, so this copy declares its own).
   */
  public interface c_2 {
    void a(boolean isReleased);
  }

  /** An object whose state verifier is updated when it leaves or re-enters the pool. */
  public interface f_2 {
    @NonNull
    c_2 e();
  }

  /**
   * Returns a {@link Pools.Pool} with a limit of 20 objects that returns a new {@link ArrayList}
   * if no instance is available to be reused. Released lists are cleared.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> b() {
    return a(20);
  }

  /**
   * Returns a {@link Pools.Pool} with the given limit that returns a new {@link ArrayList} if no
   * instance is available to be reused. Released lists are cleared.
   *
   * @param size The maximum number of {@link List}s to store in the pool.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> a(int size) {
    return a(
        new Pools.SynchronizedPool<List<T>>(size),
        new d_2<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new g_2<List<T>>() {
          @Override
          public void a(@NonNull List<T> object) {
            // Clearing stops a reused list from carrying entries over from its previous use.
            object.clear();
          }
        });
  }

  /**
   * Returns a pool of the given size that creates new objects with the given factory when it is
   * empty.
   *
   * @param size The number of objects to store in the pool.
   * @param factory The factory to use to generate new instances of the object when the pool is
   *     empty.
   */
  @NonNull
  public static <T extends f_2> Pools.Pool<T> a(
      int size, @NonNull d_2<T> factory) {
    return a(new Pools.SynchronizedPool<T>(size), factory);
  }

  @NonNull
  private static <T extends f_2> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory) {
    return a(pool, factory, a_2.<T>a());
  }

  @SuppressWarnings("unchecked")
  private static <T> g_2<T> a() {
    // This is unchecked, but always returns a no op that doesn't depend on type, so this enforces
    // type safety while allowing us to re-use the object.
    return (g_2<T>) a;
  }

  @NonNull
  private static <T> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool,
      @NonNull d_2<T> factory,
      @NonNull g_2<T> resetter) {
    return new a_2.e_2<>(pool, factory, resetter);
  }

  /**
   * Wraps a pool so that acquiring never yields null: when the wrapped pool has nothing, the
   * factory builds a new object. Objects implementing f_2 have their verifier told whether they
   * are released.
   */
  private static final class e_2<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> c;
    private final a_2.d_2<T> a;
    private final a_2.g_2<T> b;

    e_2(@NonNull Pools.Pool<T> pool,
        @NonNull a_2.d_2<T> factory, @NonNull a_2.g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      T result = c.acquire();
      // A null from the wrapped pool means it is empty, so a fresh object is created here.
      if (result == null) {
        result = a.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // This runs on every acquire, whether the object was reused or newly built.
      if (result instanceof a_2.f_2) {
        ((a_2.f_2) result).e().a(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof a_2.f_2) {
        ((a_2.f_2) instance).e().a(true /*isReleased*/);
      }
      // The reset runs before the instance is offered back to the wrapped pool. It happens even
      // when that pool declines the instance.
      b.a(instance);
      return c.release(instance);
    }
  }
}
