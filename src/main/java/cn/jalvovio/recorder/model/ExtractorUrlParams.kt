/*
 * Holds a method string together with its params string.
 */
package cn.jalvovio.recorder.model

data class ExtractorUrlParams (
    val method:String,
    val params: String
)
