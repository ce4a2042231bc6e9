/*
 * Wraps the text in % on both sides before calling findByText.
 */
package app.recorder.db

import app.billing.AppUtils

suspend fun SearchTextCoroutine(text: String) =
    AppUtils.getPlaybackDao().findByText("%$text%")
