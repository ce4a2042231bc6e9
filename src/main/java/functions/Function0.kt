/*
 * Zero-argument function type whose invoke operator returns a covariant result.
 */
package functions

public interface Function0<out R> : kotlin.Function<R> {
    public operator fun invoke(): R
}
