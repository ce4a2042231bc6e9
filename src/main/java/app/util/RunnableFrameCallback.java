/*
 * Runs the wrapped Runnable when Choreographer delivers a frame, once for each time this callback
 * is posted.
 */
package app.util;

import android.view.Choreographer;

public final class RunnableFrameCallback implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public RunnableFrameCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        // The frame time j is ignored.
        this.runnable.run();
    }
}
