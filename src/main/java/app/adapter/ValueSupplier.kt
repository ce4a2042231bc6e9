/*
 * A single-method functional interface that returns a value of T.
 */
package app.adapter

fun interface ValueSupplier<T> {
    fun get(): T
}
