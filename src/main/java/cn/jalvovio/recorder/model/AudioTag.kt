/*
 * Serializable, mutable set of text tags for audio; each field is optional and defaults to null.
 */
package cn.jalvovio.recorder.model

import java.io.Serializable

data class AudioTag(var title: String? = null,
                    var subTitle: String? = null,
                    var comment: String? = null,
                    var album: String? = null,
                    var albumArtist: String? = null): Serializable {
}
