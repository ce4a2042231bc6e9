package app.adapter

import value.ProvidedValue

/**
 * Single-method interface, so a Kotlin lambda can be passed wherever a ValueProvider is expected.
 */
fun interface ValueProvider {
    fun get(): ProvidedValue
}
