/*
 * Handles speech recognizer events for a SpeechRecognizerHelper, and kind picks the event. A
 * nonzero kind treats the arguments as a cancellation: it may post the error details and code to
 * the helper's listener on the main handler, then releases the helper's semaphore and logs the
 * arguments. Kind 0 posts a SessionCallbackRunnable of kind 0, which calls the listener's onStart
 * on the main thread.
 */
package app.billing;

import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import app.logging.Logger2;

public final class CanceledEventHandler implements EventHandler {
   public final int kind;
   public final SpeechRecognizerHelper owner;

   public CanceledEventHandler(SpeechRecognizerHelper owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onEvent(Object sender, Object eventArgs) {
      int kind = this.kind;
      SpeechRecognizerHelper helper = this.owner;
      if (kind != 0) {
         SpeechRecognitionCanceledEventArgs canceledArgs = (SpeechRecognitionCanceledEventArgs)eventArgs;
         // Only an Error reason reaches the listener, and the listener is read when the post runs,
         // not now. Other reasons still release the semaphore and log below.
         if (canceledArgs.getReason() == CancellationReason.Error) {
            /* An obfuscated merged-lambda class of the lifecycle library stood here (no public equivalent); the lambda below reports the cancel:
            helper.mainHandler.post(new androidx.lifecycle.u1d5a_2(helper, 4, canceledArgs));
            */
            helper.mainHandler.post(() -> {
               if (helper.listener != null) {
                  helper.listener.onCanceled(canceledArgs.getErrorDetails(), canceledArgs.getErrorCode());
               }
            });
         }

         helper.semaphore.release();
         Logger2 logger = Logger2.INSTANCE;
         StringBuilder message = new StringBuilder("canceled,:");
         message.append(canceledArgs);
         logger.log(message.toString());
      } else {
         helper.mainHandler.post(new SessionCallbackRunnable(helper, 0));
      }

   }
}
