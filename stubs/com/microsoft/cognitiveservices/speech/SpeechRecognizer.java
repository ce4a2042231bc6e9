/* Stand-in for the Microsoft Cognitive Services Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk; its Android build loads native libraries that can not be had here). Only the members the app calls. */
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * A recognizer that recognizes nothing: continuous recognition starts a session, pulls the whole
 * audio stream to its end on a background thread (so the caller's reader runs as it would), and
 * then reports the session stopped. No recognizing, recognized or canceled events are raised.
 */
public class SpeechRecognizer implements AutoCloseable {
    public final EventHandlerImpl<SessionEventArgs> sessionStarted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SessionEventArgs> sessionStopped = new EventHandlerImpl<>();
    public final EventHandlerImpl<RecognitionEventArgs> speechStartDetected = new EventHandlerImpl<>();
    public final EventHandlerImpl<RecognitionEventArgs> speechEndDetected = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private final SpeechConfig config;
    private final AudioConfig audioConfig;
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");
    private volatile boolean stopRequested;
    private Thread worker;

    public SpeechRecognizer(SpeechConfig config, AudioConfig audioConfig) {
        this.config = config;
        this.audioConfig = audioConfig;
    }

    public synchronized Future<Void> startContinuousRecognitionAsync() {
        if (worker == null) {
            stopRequested = false;
            sessionStarted.fireEvent(this, new SessionEventArgs(sessionId));
            worker = new Thread(this::drain, "SpeechRecognizer stand-in");
            worker.setDaemon(true);
            worker.start();
        }
        return CompletableFuture.completedFuture(null);
    }

    public synchronized Future<Void> stopContinuousRecognitionAsync() {
        stopRequested = true;
        return CompletableFuture.completedFuture(null);
    }

    private void drain() {
        try {
            if (audioConfig != null && audioConfig.stream != null) {
                byte[] buffer = new byte[3200];
                while (!stopRequested && audioConfig.stream.callback.read(buffer) > 0) {
                    // the audio is read and dropped: nothing is recognized
                }
            }
        } finally {
            sessionStopped.fireEvent(this, new SessionEventArgs(sessionId));
        }
    }

    @Override
    public void close() {
        stopRequested = true;
        if (audioConfig != null && audioConfig.stream != null) {
            audioConfig.stream.callback.close();
        }
    }
}
