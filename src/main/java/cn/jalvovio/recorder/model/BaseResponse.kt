/*
 * Generic response wrapper with a code starting at 0, an optional message and optional typed data.
 */
package cn.jalvovio.recorder.model

class BaseResponse<T> {
    var code = 0
    var message: String? = null
    var data: T? = null
}
