/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech;

public class SessionEventArgs {
    private final String sessionId;

    public SessionEventArgs(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "SessionId:" + sessionId;
    }
}
