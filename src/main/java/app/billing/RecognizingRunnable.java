/*
 * Runs on the helper's main handler to deliver one in-progress recognition result: it reads the
 * helper's listener and, if one is set, passes the precomputed offset and the partial text to
 * onRecognizing.
 */
package app.billing;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizingRunnable implements Runnable {
   public final SpeechRecognizerHelper owner;
   public final long offset;
   public final SpeechRecognitionEventArgs eventArgs;

   public RecognizingRunnable(SpeechRecognizerHelper owner, long offset, SpeechRecognitionEventArgs eventArgs) {
      this.owner = owner;
      this.offset = offset;
      this.eventArgs = eventArgs;
   }

   @Override
   public final void run() {
      SpeechRecognizerHelper.RecognitionListener listener = this.owner.listener;
      // The listener is read when this runs, not when it was posted. If the listener is cleared in
      // between, the partial result is dropped.
      if (listener != null) {
         String text = this.eventArgs.getResult().getText();
         Intrinsics.checkNotNullExpressionValue(text, "speechRecognitionEventArgs.result.text");
         listener.onRecognizing(this.offset, text);
      }

   }
}
