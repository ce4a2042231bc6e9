/*
 * Callback that receives one value of type T per call.
 */
package app.collect;

public interface ValueConsumer<T> {
  void accept(T value);
}
