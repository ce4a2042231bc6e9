package app.collect;

import androidx.core.util.Pools.SimplePool;

/**
 * A simple synchronized pool of objects.
 */
public final class SynchronizedPool<T> extends SimplePool<T> {

  public final Object lock = new Object();

  public SynchronizedPool(int maxPoolSize) {
    super(maxPoolSize);
  }

  @Override
  public boolean release(T instance) {
    // Every access to the superclass pool holds lock, so concurrent release and acquire calls never
    // interleave.
    synchronized (lock) {
      return super.release(instance);
    }
  }

  @Override
  public T acquire() {
    synchronized (lock) {
      return super.acquire();
    }
  }
}
