package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

/* Library internals used by the task kinds kept in comments below (no public equivalent):
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.firestore.remote.u3628_2;
*/
import com.microsoft.cognitiveservices.speech.RecognitionEventArgs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

/*
import transport.SendRuntime;
import transport.ActivityTranscriptionCenterBinding;
import transport.PostBuilder;

import db.RoomOpenHelper;

import session.ToneSessionFragment;
import session.Assertions;

import work.ForwardingTask;

import startup.ContextHelper;

*/
import app.billing.SpeechRecognizerHelper;

/*
import data.RecordDao;

import messaging.MessageAdapter;

import executors.DelegatingFuture;
import executors.DelegatingFuture$1;
import executors.PriorityThreadFactory;

import rpc.CallStatus;

import model.Payload;

import features.FeatureExtractor;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import common.DebugLog;
import common.ScheduledRunner;
import concurrent.ResultFuture;
import dispatch.Dispatcher;
import dispatch.Event;
import entries.RecordEntry;
import entries.RecordSummary;
import futures.AbstractResolvable;
import futures.ResolvableResult;
*/
import kotlin.jvm.internal.Intrinsics;
/*
import listeners.ListenerRegistry;
*/
import app.logging.Logger2;
/*
import logs.LogChannel;
import observers.StateObserver;
import records.RecordCollector;
import records.SummaryCollector;
import sender.BlockingSender;
import tags.LogTags;
import com.google.android.gms.tasks.TaskCompletionSource;
import transportapi.Priority;
import transportapi.Transport;
*/

/**
 * One Runnable for many deferred jobs. taskType picks the body, and each body casts target and
 * argument to fixed types, so a mismatched pair throws ClassCastException.
 */
public final class DeferredTask implements Runnable {
    public final int taskType;
    public final Object argument;
    public final Object target;

    public DeferredTask(Object obj, int taskType, Object obj2) {
        this.taskType = taskType;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            /* Kinds 0-4 and 6-17 are merged lambdas of library internals (profile installer, Firestore, datatransport, futures, load-more paging); only kind 5 is this app's:
            case 0:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                // getClass() here and in later cases only forces a NullPointerException when the
                // target is null.
                profileInstallerInitializer.getClass();
                Handler handler = Build.VERSION.SDK_INT >= 28 ? ProfileInstallerInitializer.u1d5a_2.䈘(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Random delay between 5 and 6 seconds.
                int max = Math.max(1000, 1);
                // nextInt(1000) gives 0 to 999, so the delay is 5000 to 5999 ms; for example 5000
                // + 437 = 5437.
                int nextInt = new Random().nextInt(max) + 5000;
                ContextHelper contextHelper = new ContextHelper(context, 1);
                handler.postDelayed(contextHelper, nextInt);
                return;
            case 1:
                FeatureExtractor featureExtractor = (FeatureExtractor) this.target;
                String str = (String) this.argument;
                Intrinsics.requireNotNull(featureExtractor, "this$0");
                Intrinsics.requireNotNull(str, "$sql");
                throw null;
            case 2:
                ToneSessionFragment toneSessionFragment = (ToneSessionFragment) this.target;
                Future future = (ResultFuture) this.argument;
                // Only a cancelled fragment future cancels the argument, with interruption
                // allowed; any other outcome leaves it alone.
                if (toneSessionFragment.future.value instanceof AbstractResolvable.Cancellation) {
                    future.cancel(true);
                    return;
                }
                return;
            case 3:
                List list = (List) this.target;
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.argument;
                Intrinsics.requireNotNull(list, "$listenersList");
                Intrinsics.requireNotNull(listenerRegistry, "this$0");
                Iterator it = list.iterator();
                // Every observer receives the registry's current state, in list order.
                while (it.hasNext()) {
                    ((StateObserver) it.next()).onStateChanged(listenerRegistry.state);
                }
                return;
            case 4:
                ForwardingTask forwardingTask = (ForwardingTask) this.target;
                ResolvableResult resolvableResult = (ResolvableResult) this.argument;
                // Cancellation is propagated instead of copying a result.
                if (forwardingTask.future.value instanceof AbstractResolvable.Cancellation) {
                    resolvableResult.cancel(true);
                    return;
                } else {
                    resolvableResult.set(forwardingTask.delegate.getResult());
                    return;
                }
            */
            case 5:
                SpeechRecognizerHelper speechRecognizerHelper = (SpeechRecognizerHelper) this.target;
                BigInteger bigInteger = ((RecognitionEventArgs) this.argument).offset;
                // Offset must be non-null before conversion; the listener is optional.
                /*
                Intrinsics.requireExpressionNotNull(bigInteger, "recognitionEventArgs.offset");
                */
                Intrinsics.checkNotNullExpressionValue(bigInteger, "recognitionEventArgs.offset");
                long ticksToMillis = SpeechRecognizerHelper.ticksToMillis(speechRecognizerHelper, bigInteger);
                Logger2.instance.log(StringUtils.concatLong("解析完成，消耗时间:", ticksToMillis));
                SpeechRecognizerHelper.RecognitionListener recognitionListener = speechRecognizerHelper.listener;
                if (recognitionListener != null) {
                    recognitionListener.onComplete();
                    return;
                }
                return;
            /*
            case 6:
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
                BaseLoadMoreModule loadMoreHelper = (BaseLoadMoreModule) this.argument;
                Intrinsics.requireNotNull(layoutManager, "$manager");
                Intrinsics.requireNotNull(loadMoreHelper, "this$0");
                // Any manager other than StaggeredGridLayoutManager throws ClassCastException
                // here.
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = staggeredGridLayoutManager.Ṱ;
                int[] positions = new int[spanCount];
                // Completely visible end position of each span.
                for (int index = 0; index < staggeredGridLayoutManager.Ṱ; index++) {
                    StaggeredGridLayoutManager.u4325_2 span = staggeredGridLayoutManager.ᒹ[index];
                    boolean reverseLayout = span.this$0.㷓;
                    ArrayList<View> views = span.䈘;
                    positions[index] = reverseLayout ? span.㨥(0, views.size(), true, true, false)
                            : span.㨥(views.size() - 1, -1, true, true, false);
                }
                // Starting at -1 means zero spans compare 0 with the item count. Example: span
                // ends 7 and 9 with 10 items give 9 + 1 = 10, so the flag is untouched; with 12
                // items it is set.
                int lastPosition = -1;
                if (spanCount != 0) {
                    for (int j = 0; j < spanCount; j++) {
                        int position = positions[j];
                        if (position > lastPosition) {
                            lastPosition = position;
                        }
                    }
                }
                // The flag is only set to true here, never cleared.
                if (lastPosition + 1 != loadMoreHelper.adapter.getItemCount()) {
                    loadMoreHelper.canLoadMore = true;
                    return;
                }
                return;
            case 7:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                Runnable runnable = (Runnable) this.argument;
                // Priority and policy apply to the current thread and must be set before the
                // runnable runs; a null policy leaves the thread's policy unchanged.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 8:
                Callable callable = (Callable) this.target;
                DelegatingFuture.Completer completer = (DelegatingFuture.Completer) this.argument;
                // Only Exception is caught and routed to the completer; an Error propagates to the
                // caller.
                try {
                    ((DelegatingFuture$1) completer).this$0.set(callable.call());
                    return;
                } catch (Exception e) {
                    ((DelegatingFuture$1) completer).this$0.setException(e);
                    return;
                }
            case 9:
                Runnable runnable2 = (Runnable) this.target;
                DelegatingFuture.Completer completer2 = (DelegatingFuture.Completer) this.argument;
                // Success sets nothing on the completer here; only a failure is reported.
                try {
                    runnable2.run();
                    return;
                } catch (Exception e2) {
                    ((DelegatingFuture$1) completer2).this$0.setException(e2);
                    return;
                }
            case 10:
                BlockingSender blockingSender = (BlockingSender) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                blockingSender.getClass();
                try {
                    Transport<Payload> transport = blockingSender.transport;
                    // Upload is forced at HIGHEST priority; any other transport type only logs,
                    // and only when WARN (5) is loggable for the tag.
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof ActivityTranscriptionCenterBinding) {
                        PostBuilder transportContext = ((ActivityTranscriptionCenterBinding) transport).context.withPriority(priority);
                        SendRuntime.getInstance().uploader.upload(transportContext, 1);
                    } else {
                        String tag = LogTags.tag("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (Exception ignored) {
                    // Failures are ignored; the latch is released regardless.
                }
                // Counted down after the try, so waiters are released whether or not the upload
                // succeeded.
                countDownLatch.countDown();
                return;
            case 11:
                com.google.firebase.firestore.remote.u4218_2.u31a9_2 streamObserver = (com.google.firebase.firestore.remote.u4218_2.u31a9_2) this.target;
                CallStatus callStatus = (CallStatus) this.argument;
                streamObserver.getClass();
                if (callStatus.isOk()) {
                    DebugLog.debug(streamObserver.this$0.getClass().getSimpleName(), "(%x) Stream closed.", System.identityHashCode(streamObserver.this$0));
                } else {
                    DebugLog.warn(streamObserver.this$0.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", System.identityHashCode(streamObserver.this$0), callStatus);
                }
                // A close on a stream that never started fails this assertion before the status is
                // passed on.
                Assertions.hardAssert(streamObserver.this$0.ჼ(), "Can't handle server close on non-started stream!");
                streamObserver.this$0.䈘(RoomOpenHelper.Error, callStatus);
                return;
            case 13:
                u3628_2 remoteStore = (u3628_2) this.target;
                com.google.firebase.firestore.remote.u182a_2.u4218_2 networkStatus = (com.google.firebase.firestore.remote.u182a_2.u4218_2) this.argument;
                remoteStore.getClass();
                // REACHABLE while ONLINE, or UNREACHABLE while OFFLINE, never restarts; a status
                // that is neither passes both checks and restarts whenever 䌥 is set.
                boolean isReachable = networkStatus.equals(com.google.firebase.firestore.remote.u182a_2.u4218_2.REACHABLE);
                com.google.firebase.firestore.remote.u42ed_2 tracker = remoteStore.ᠪ;
                // Restart only when reachability disagrees with the current online state.
                if ((!isReachable || !tracker.䈘.equals(MessageAdapter.ONLINE))
                        && (!networkStatus.equals(com.google.firebase.firestore.remote.u182a_2.u4218_2.UNREACHABLE)
                        || !tracker.䈘.equals(MessageAdapter.OFFLINE)) && remoteStore.䌥) {
                    DebugLog.debug("RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore.ჼ();
                }
                return;
            case 14:
                TaskCompletionSource taskCompletion = (TaskCompletionSource) this.target;
                Callable callable2 = (Callable) this.argument;
                try {
                    taskCompletion.setResult(callable2.call());
                    return;
                } catch (Exception e3) {
                    // The failure is recorded on the completion first, then rethrown wrapped so
                    // the running thread fails too.
                    taskCompletion.setException(e3);
                    throw new RuntimeException(e3);
                }
            case 15:
                ScheduledRunner scheduledRunner = (ScheduledRunner) this.target;
                Runnable runnable3 = (Runnable) this.argument;
                scheduledRunner.getClass();
                // Timestamp is taken before the run, so it marks the start and stays set even if
                // the runnable throws.
                scheduledRunner.lastRunTime = new Date().getTime();
                runnable3.run();
                return;
            case 16:
                RecordCollector recordCollector = (RecordCollector) this.target;
                RecordDao recordDao = (RecordDao) this.argument;
                LogChannel logChannel = RecordCollector.LOG;
                RecordEntry recordEntry = recordCollector.collect(recordDao);
                // A null entry is skipped, so the list only gains non-null entries.
                if (recordEntry != null) {
                    recordCollector.entries.add(recordEntry);
                    return;
                }
                return;
            case 17:
                SummaryCollector summaryCollector = (SummaryCollector) this.target;
                RecordDao recordDao2 = (RecordDao) this.argument;
                LogChannel logChannel2 = SummaryCollector.LOG;
                RecordSummary recordSummary = summaryCollector.summarize(recordDao2);
                // Same rule as entries: a null summary is not added.
                if (recordSummary != null) {
                    summaryCollector.summaries.add(recordSummary);
                    return;
                }
                return;
            // Every type without its own case, including 12, dispatches the event.
            default:
                ((Dispatcher) this.target).dispatch((Event) this.argument);
                return;
            */
        }
    }
}
