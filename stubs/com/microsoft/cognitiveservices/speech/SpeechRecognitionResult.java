/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech;

import java.math.BigInteger;

public class SpeechRecognitionResult {
    private final String text;
    private final BigInteger offset;

    public SpeechRecognitionResult(String text, BigInteger offset) {
        this.text = text;
        this.offset = offset;
    }

    public String getText() {
        return text;
    }

    public BigInteger getOffset() {
        return offset;
    }
}
