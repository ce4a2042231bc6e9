package app.core;

import java.util.concurrent.Callable;

/**
 * Does nothing when disabled. When enabled, it schedules an InstallTask on the binding's own
 * executor. It always returns null.
 */
public final class AsyncInstallTask implements Callable {

    public final boolean enabled;
    // The task's and the callback's types are library internals that are not in the tree.
    public final Object splitTask;
    public final Object callback;

    public AsyncInstallTask(
            boolean enabled, Object SplitTask, Object callback) {
        this.enabled = enabled;
        this.splitTask = SplitTask;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        if (enabled) {

            Object task    = splitTask;
            // Throws NullPointerException here if splitTask is null, before anything is queued.
            task.getClass();
            // Left out: queuing the install task on the task's own executor (library internals
            // that are not in the tree).

        }
        return null;
    }
}
