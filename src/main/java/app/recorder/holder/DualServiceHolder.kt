package app.recorder.holder

/* Left out: app.recorder.http (HttpRequestBuilder, HttpRequestOptions) exists nowhere in the app, and nothing uses this holder.
import app.recorder.http.HttpRequestBuilder
import app.recorder.http.HttpRequestOptions
*/


/* Left out: app.recorder.http (HttpRequestBuilder, HttpRequestOptions) exists nowhere in the app, and nothing uses this holder.
/**
 * Pairs a request builder with its options; both references are fixed at construction.
 */
class DualServiceHolder(
    val first: HttpRequestBuilder,
    val second: HttpRequestOptions,
)
*/
