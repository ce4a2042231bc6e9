/*
 * A single-method functional interface that returns a value of T.
 */
package app.adapter

fun interface ValueProvider<T> {
    fun get(): T
}
