/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionCanceledEventArgs extends SpeechRecognitionEventArgs {
    private final CancellationReason reason;
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    public SpeechRecognitionCanceledEventArgs(String sessionId, CancellationReason reason,
                                              CancellationErrorCode errorCode, String errorDetails) {
        super(sessionId, new SpeechRecognitionResult("", java.math.BigInteger.ZERO));
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public CancellationReason getReason() {
        return reason;
    }

    public CancellationErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public String toString() {
        return "SessionId:" + getSessionId() + " CancellationReason:" + reason + " CancellationErrorCode:" + errorCode
                + " ErrorDetails:" + errorDetails;
    }
}
