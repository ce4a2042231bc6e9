/*
 * Speech recognizer event handler for a SpeechRecognizerHelper, keyed by kind. Kind 0 takes an
 * in-progress result, converts its offset with ticksToMillis, and posts a RecognizingRunnable to
 * the main handler. A nonzero kind releases the helper's semaphore, logs "sessionStopped", and
 * posts a SessionCallbackRunnable of kind 1, which calls the listener's onSessionStarted.
 */
package app.billing;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;
import app.logging.Logger2;

public final class RecognizingEventHandler implements EventHandler {
   public final int kind;
   public final SpeechRecognizerHelper owner;

   public RecognizingEventHandler(SpeechRecognizerHelper owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onEvent(Object sender, Object eventArgs) {
      int kind = this.kind;
      SpeechRecognizerHelper helper = this.owner;
      Logger2 logger;
      long offsetMillis;
      if (kind != 0) {
         // CanceledEventHandler releases this same semaphore on a cancellation, so either path
         // frees it. Here it is released on the event thread before anything is posted.
         helper.semaphore.release();
         logger = Logger2.INSTANCE;
         logger.log("sessionStopped");
         helper.mainHandler.post(new SessionCallbackRunnable(helper, 1));
      } else {
         SpeechRecognitionEventArgs recognitionArgs = (SpeechRecognitionEventArgs)eventArgs;
         BigInteger offset = recognitionArgs.getResult().getOffset();
         Intrinsics.checkNotNullExpressionValue(offset, "speechRecognitionEventArgs.result.offset");
         offsetMillis = SpeechRecognizerHelper.ticksToMillis(helper, offset);
         helper.mainHandler.post(new RecognizingRunnable(helper, offsetMillis, recognitionArgs));
         logger = Logger2.INSTANCE;
         logger.log("recognizing");
      }

   }
}
