/*
 * Holds shared audio lists: an ordered list of drawable icon ids and the file extensions the app
 * handles, exposed as Java fields.
 */
package app.billing

import cn.jalvovio.recorder.R

object AudioConstants {
    val iconIds: ArrayList<Int> = arrayListOf(
        R.drawable.icon_voice_plus,
        R.drawable.icon_voice_merge,
        R.drawable.icon_overlay_voice,
        R.drawable.icon_voice_format_conversion,
        R.drawable.icon_waveform_share,
        R.drawable.icon_voice_map,
        R.drawable.icon_record_video,
        R.drawable.icon_camera,
        R.drawable.icon_take_photo,
        R.drawable.icon_ModelDownload,
        R.drawable.icon_TTS,
        R.drawable.icon_document_download
    )

    @JvmField
    val SUPPORTED_EXTENSIONS = arrayOf("wav", "mp3", "ogg")

    /**
     * A subset of SUPPORTED_EXTENSIONS: every entry except wav.
     */
    @JvmField
    val LOSSY_EXTENSIONS = arrayListOf("mp3", "ogg")
}
