/*
 * Two-argument function type whose invoke operator takes both values in order.
 */
package functions

public interface Function2<in P1, in P2, out R> : kotlin.Function<R> {
    public operator fun invoke(p0: P1, p1: P2): R
}
