/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech.audio;

public class AudioInputStream {
    public final PullAudioInputStreamCallback callback;
    public final AudioStreamFormat format;

    private AudioInputStream(PullAudioInputStreamCallback callback, AudioStreamFormat format) {
        this.callback = callback;
        this.format = format;
    }

    public static AudioInputStream createPullStream(PullAudioInputStreamCallback callback, AudioStreamFormat format) {
        return new AudioInputStream(callback, format);
    }
}
