/*
 * Speech recognizer event handler for a SpeechRecognizerHelper, keyed by kind. Kind 1 takes a
 * final recognition result, converts its offset to milliseconds with the helper's ticksToMillis,
 * posts a RecognizedRunnable to the main handler, and logs. Any kind other than 0 or 1 posts a
 * DeferredTask of kind 5 carrying the event arguments. Kind 0 does nothing.
 */
package app.billing;

import com.microsoft.cognitiveservices.speech.RecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;
import app.logging.Logger2;
import app.util.DeferredTask;

public final class RecognitionEventHandler implements EventHandler {
   public final int kind;
   public final SpeechRecognizerHelper owner;

   public RecognitionEventHandler(SpeechRecognizerHelper owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onEvent(Object sender, Object eventArgs) {
      int kind = this.kind;
      SpeechRecognizerHelper helper = this.owner;
      // Kind 0 needs no handling.
      if (kind != 0) {
         if (kind != 1) {
            RecognitionEventArgs startArgs = (RecognitionEventArgs)eventArgs;
            helper.mainHandler.post(new DeferredTask(helper, 5, startArgs));
         } else {
            SpeechRecognitionEventArgs recognitionArgs = (SpeechRecognitionEventArgs)eventArgs;
            BigInteger offset = recognitionArgs.getResult().getOffset();
            Intrinsics.checkNotNullExpressionValue(offset, "speechRecognitionEventArgs.result.offset");
            // The BigInteger offset is turned into a long on the event thread, so the runnable
            // posted to the main handler carries only a plain number and the event arguments.
            long offsetMillis = SpeechRecognizerHelper.ticksToMillis(helper, offset);
            helper.mainHandler.post(new RecognizedRunnable(helper, offsetMillis, recognitionArgs));
            Logger2 logger = Logger2.INSTANCE;
            logger.log("recognized");
         }
      }

   }
}
