/*
 * Zero-argument function that returns the value it was built with.
 */
package app.billing

class ValueSupplier(private val value: Any) : Function0<Any> {
    override fun invoke(): Any {
        return value
    }
}
