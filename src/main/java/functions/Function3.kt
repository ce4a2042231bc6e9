/*
 * Three-argument function type whose invoke operator takes all three values in order.
 */
package functions

public interface Function3<in P1, in P2, in P3, out R> : kotlin.Function<R> {
    public operator fun invoke(p0: P1, p1: P2, p2: P3): R
}
