package app.adapter

import value.ProvidedValue

/**
 * Single-method interface, so a Kotlin lambda can be passed wherever a ValueSupplier is expected.
 */
fun interface ValueSupplier {
    fun get(): ProvidedValue
}
