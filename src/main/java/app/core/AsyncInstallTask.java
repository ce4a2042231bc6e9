package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.firebase.installation.InstallExecutors;
import app.firebase.installation.InstallTask;
import app.firebase.installation.PitchDialogBinding;

import app.tasks.FirestoreProvider;

import app.http.HttpMethod;

import app.records.RecordDao;

/**
 * Does nothing when disabled. When enabled, it schedules an InstallTask on the binding's own
 * executor. It always returns null.
 */
public final class AsyncInstallTask implements Callable {

    public final boolean enabled;
    public final PitchDialogBinding splitTask;
    public final HttpMethod callback;

    public AsyncInstallTask(
            boolean enabled, PitchDialogBinding SplitTask, HttpMethod callback) {
        this.enabled = enabled;
        this.splitTask = SplitTask;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        if (enabled) {

            PitchDialogBinding task    = splitTask;
            // Throws NullPointerException here if splitTask is null, before anything is queued.
            task.getClass();
            HttpMethod taskCallback = callback;
            InstallTask queuedTask = new InstallTask(task, taskCallback);
            ExecutorService resultDispatcher = InstallExecutors.DEFAULT;
            FirestoreProvider newTaskSource = new FirestoreProvider();
            Executor splitExecutor = task.executor;
            // RecordDao receives the same executor it is being run on.
            splitExecutor.execute(
                    new RecordDao(3,queuedTask,splitExecutor, newTaskSource));

        }
        return null;
    }
}
