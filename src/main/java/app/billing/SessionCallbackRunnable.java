/*
 * Main-thread callback that tells the helper's listener, if one is set, about a session event
 * chosen by kind.
 */
package app.billing;

public final class SessionCallbackRunnable implements Runnable {
   public final int kind;
   public final SpeechRecognizerHelper owner;

   public SessionCallbackRunnable(SpeechRecognizerHelper owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      SpeechRecognizerHelper helper = this.owner;
      SpeechRecognizerHelper.RecognitionListener listener;
      // A nonzero kind calls onSessionStarted and kind 0 calls onStart. The listener is read at
      // run time, so a null listener is skipped.
      if (kind != 0) {
         listener = helper.listener;
         if (listener != null) {
            listener.onSessionStarted();
         }
      } else {
         listener = helper.listener;
         if (listener != null) {
            listener.onStart();
         }
      }

   }
}
