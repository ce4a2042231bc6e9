/*
 * Generic single-method contract that yields a value of type T.
 */
package app.supplier;

public interface ValueSupplier<T> {
	public T get();

}
