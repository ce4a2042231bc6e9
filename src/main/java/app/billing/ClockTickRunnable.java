package app.billing;

/* Kind 1 read a datatransport internal (a merged lambda of that library; no public equivalent):
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
*/

import java.util.Iterator;

/**
 * Kind 0 is a tick that repeats every second while RecordingState.audioRecord is non-null,
 * reporting the accumulated duration to listeners.
 */
public final class ClockTickRunnable implements Runnable {
   public final int kind;

   public ClockTickRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      if (kind != 0) {
         /*
         int value = AlarmManagerSchedulerBroadcastReceiver.䈘;
         */
      } else if (RecordingState.audioRecord != null) {
         long now = System.currentTimeMillis();
         // durationMillis grows by the time since the last tick; for example, ticks at 5000 and
         // 6000 add 1000.
         RecordingState.durationMillis += now - RecordingState.elapsedMillis;
         RecordingState.elapsedMillis = now;
         Iterator iterator = RecordingState.listeners.iterator();

         while(iterator.hasNext()) {
            ((RecorderListener)iterator.next()).onPause(RecordingState.durationMillis);
         }

         RecordingState state = RecordingState.INSTANCE;
         // Schedule the next tick in one second.
         RecordingState.mainHandler.postDelayed(new ClockTickRunnable(0), 1000L);
      }

   }
}
