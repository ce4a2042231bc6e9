/*
 * A language's display name paired with its code.
 */
package cn.jalvovio.recorder.model

data class LanguageCode(val name: String, val code: String)
