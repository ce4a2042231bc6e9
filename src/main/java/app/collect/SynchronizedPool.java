package app.collect;

import androidx.core.util.Pools.SimplePool;

/**
 * A simple synchronized pool of objects.
 */
public final class SynchronizedPool<T> extends SimplePool {

  public final Object lock = new Object();

  public SynchronizedPool(int maxPoolSize) {
    super(maxPoolSize, 1);
  }

  @Override
  public boolean offer(T instance) {
    // Every access to the superclass pool holds lock, so concurrent offer and poll calls never
    // interleave.
    synchronized (lock) {
      return super.offer(instance);
    }
  }

  @Override
  public T poll() {
    synchronized (lock) {
      return (T) super.poll();
    }
  }
}
