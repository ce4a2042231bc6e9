package app.recorder.holder

import app.recorder.http.HttpRequestBuilder
import app.recorder.http.HttpRequestOptions

/**
 * Pairs a request builder with its options; both references are fixed at construction.
 */
class DualServiceHolder(
    val first: HttpRequestBuilder,
    val second: HttpRequestOptions,
)
