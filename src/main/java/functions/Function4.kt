/*
 * Four-argument function type whose invoke operator takes all four values in order.
 */
package functions

public interface Function4<in P1, in P2, in P3, in P4, out R> : kotlin.Function<R> {
    public operator fun invoke(p0: P1, p1: P2, p2: P3, p3: P4): R
}
