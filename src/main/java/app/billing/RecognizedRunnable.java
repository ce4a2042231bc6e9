/*
 * Runs on the helper's main handler to deliver one final recognition result: it reads the helper's
 * listener and, if one is set, passes the precomputed offset and the result text to onRecognized.
 */
package app.billing;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizedRunnable implements Runnable {
   public final SpeechRecognizerHelper owner;
   public final long offset;
   public final SpeechRecognitionEventArgs eventArgs;

   public RecognizedRunnable(SpeechRecognizerHelper owner, long offset, SpeechRecognitionEventArgs eventArgs) {
      this.owner = owner;
      this.offset = offset;
      this.eventArgs = eventArgs;
   }

   @Override
   public final void run() {
      SpeechRecognizerHelper.RecognitionListener listener = this.owner.listener;
      // The listener is read when this runs, not when it was posted. If the listener is cleared in
      // between, the result is dropped.
      if (listener != null) {
         String text = this.eventArgs.getResult().getText();
         Intrinsics.checkNotNullExpressionValue(text, "speechRecognitionEventArgs.result.text");
         listener.onRecognized(this.offset, text);
      }

   }
}
