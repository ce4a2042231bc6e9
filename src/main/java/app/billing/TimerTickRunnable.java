/*
 * Runnable whose kind picks one of two jobs. A nonzero kind asks the BillingManager singleton to
 * start its connection. Kind 0 is a one-second tick that runs only while RecorderState holds an
 * audio record: it advances startTime, reports the new value to each listener through onPaused,
 * and posts the next tick. The chain stops once audioRecord is null.
 */
package app.billing;

import java.util.Iterator;

public final class TimerTickRunnable implements Runnable {
   public final int kind;

   public TimerTickRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      if (kind != 0) {
         BillingManager manager = BillingManager.INSTANCE;
         /* BillingManager is a Kotlin object: call through its INSTANCE
         BillingManager.startConnection();
         */
         manager.startConnection();
      } else if (RecorderState.audioRecord != null) {
         long now = System.currentTimeMillis();
         // Example: if pauseTime is 10000 and now is 11000, startTime grows by 1000 and pauseTime
         // becomes 11000, so each tick adds only its own gap.
         RecorderState.startTime += now - RecorderState.pauseTime;
         RecorderState.pauseTime = now;
         Iterator iterator = RecorderState.listeners.iterator();

         while(iterator.hasNext()) {
            ((RecorderState.RecorderListener)iterator.next()).onPaused(RecorderState.startTime);
         }

         RecorderState state = RecorderState.INSTANCE;
         // Schedule the next tick in one second.
         RecorderState.mainHandler.postDelayed(new TimerTickRunnable(0), 1000L);
      }

   }
}
