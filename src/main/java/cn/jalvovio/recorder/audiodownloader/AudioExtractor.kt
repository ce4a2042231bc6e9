/*
 * Chooses which extractor downloads audio for a URL, and defines the callback, error type and
 * regex helpers that extractors share. Factory.forUrl takes the host from the URL and reduces it
 * to the label before the last two domain labels. It looks that label up in the lazily built
 * extractors map, and any host not listed falls back to a new ResourceExtractor. Extractors report
 * errors to Callback as string resource ids and progress as an integer percentage.
 */
package cn.jalvovio.recorder.audiodownloader

import android.net.Uri
import app.billing.AppUtils
import cn.jalvovio.recorder.R
import java.io.IOException
import org.json.JSONException
import org.xmlpull.v1.XmlPullParserException

abstract class AudioExtractor {
    interface Callback {
        fun onError(errorCode: Int)

        fun onProgress(percentage: Int)
    }

    @Throws(AudioExtractError::class, IOException::class, JSONException::class, XmlPullParserException::class)
    abstract suspend fun downloadAudio(url: String, callback: Callback)

    class Factory {
        @Throws(AudioExtractError::class)
        fun forUrl(url: String): AudioExtractor {
            val host = matchGroup("https?://([^/]+)/", url)
                ?: throw AudioExtractError(R.string.url_not_found)

            // Drop the trailing ".cn" so that "x.com.cn" and "x.ac.cn" resolve like "x.com"
            val normalizedHost = if (host.endsWith(".com.cn") || host.endsWith(".ac.cn")) {
                host.substring(0, host.length - 3)
            } else {
                host
            }

            val baseDomain = matchGroup("(\\.[^.]+\\.[^.]+)$", normalizedHost)
            // When there is no match, this falls back to the original host, not the trimmed one.
            val normalizedDomain = baseDomain ?: host
            // Takes the first label: ".youtube.com" gives "youtube", and "youtu.be" gives "youtu".
            val root = matchGroup("([^.]+)", normalizedDomain)
                ?: throw AudioExtractError(R.string.failed_to_get_url)

            val extractor = extractors[root]
            return extractor ?: ResourceExtractor()
        }

        private fun matchGroup(pattern: String, input: String): String? {
            return Regex(pattern).find(input)?.groups?.get(1)?.value
        }
    }

    /**
     * The exception message is the text of the given string resource, formatted by AppUtils.
     */
    class AudioExtractError(val errorMessageResId: Int) : Exception(
        AppUtils.getFormattedString(errorMessageResId)
    )

    companion object {
        private val extractors: Map<String, AudioExtractor> by lazy {
            val result = mutableMapOf<String, AudioExtractor>()
            result.putAll(
                arrayOf(
                    "youtube" to YouTubeExtractor(),
                    "youtu" to YouTubeExtractor()
                )
            )
            result
        }

        fun regexGroup(pattern: String, input: String): String? {
            return Regex(pattern).find(input)?.groupValues?.get(1)
        }

        /**
         * Every value of a repeated parameter is joined with ", ", and an absent parameter gives
         * an empty string.
         */
        fun getQueryParam(param: String, url: String): String {
            return Uri.parse(url).getQueryParameters(param).joinToString()
        }
    }
}
