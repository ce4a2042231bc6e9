/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech;

/** Holds the recognition settings; nothing is sent anywhere. */
public class SpeechConfig {
    private String speechRecognitionLanguage = "en-US";
    private boolean wordLevelTimestamps;

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig();
    }

    public void setSpeechRecognitionLanguage(String value) {
        speechRecognitionLanguage = value;
    }

    public String getSpeechRecognitionLanguage() {
        return speechRecognitionLanguage;
    }

    public void requestWordLevelTimestamps() {
        wordLevelTimestamps = true;
    }

    public boolean isWordLevelTimestampsRequested() {
        return wordLevelTimestamps;
    }
}
