/*
 * Pairs a name string with a code string as an immutable value.
 */
package cn.jalvovio.recorder.model

data class AudioLocale(
        val name: String,
        val code: String
)
