/*
 * One-argument function type, contravariant in its parameter and covariant in its result.
 */
package functions

public interface Function1<in P1, out R> : kotlin.Function<R> {
    public operator fun invoke(p0: P1): R
}
