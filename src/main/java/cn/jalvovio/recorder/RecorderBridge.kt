/*
 * Declares two native methods backed by the "recorder" library, which the companion loads when the
 * class initialises.
 */
package cn.jalvovio.recorder

import com.microsoft.cognitiveservices.speech.SpeechConfig
import app.billing.AppUtils

class RecorderBridge {

    external fun getrKtFzAoH(): String

    /**
     * The Speech SDK config object comes straight from native code.
     */
    external fun getTVzuZwOA(): SpeechConfig

    companion object {
        init {
            System.loadLibrary("recorder")
        }
    }
}
