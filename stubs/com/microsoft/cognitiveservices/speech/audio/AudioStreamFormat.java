/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech.audio;

public class AudioStreamFormat {
    public final long samplesPerSecond;
    public final short bitsPerSample;
    public final short channels;

    private AudioStreamFormat(long samplesPerSecond, short bitsPerSample, short channels) {
        this.samplesPerSecond = samplesPerSecond;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    public static AudioStreamFormat getWaveFormatPCM(long samplesPerSecond, short bitsPerSample, short channels) {
        return new AudioStreamFormat(samplesPerSecond, bitsPerSample, channels);
    }
}
