/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech;

import java.math.BigInteger;

/** offset is in 100-nanosecond ticks from the start of the audio. */
public class RecognitionEventArgs extends SessionEventArgs {
    public final BigInteger offset;

    public RecognitionEventArgs(String sessionId, BigInteger offset) {
        super(sessionId);
        this.offset = offset;
    }

    public BigInteger getOffset() {
        return offset;
    }
}
