/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech.audio;

public abstract class PullAudioInputStreamCallback {
    /** Fills dataBuffer; returns the number of bytes read, 0 at the end of the audio. */
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
