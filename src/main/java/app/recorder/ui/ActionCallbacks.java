package app.recorder.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;
import androidx.preference.Preference;

import cn.jalvovio.recorder.MainApp;
import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.SessionMessage;
import cn.jalvovio.recorder.model.ToneSession;
import cn.jalvovio.recorder.ui.activity.AudioCutActivity;
import cn.jalvovio.recorder.ui.activity.AudioEffectActivity;
import cn.jalvovio.recorder.ui.activity.CreateVCTaskActivity;
import cn.jalvovio.recorder.ui.activity.EditAudioTagActivity;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;
import cn.jalvovio.recorder.ui.activity.VoiceChangerActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;



import kotlin.collections.CollectionsKt;




import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Reflection;

import app.recorder.viewmodel.RecordExporter;
import app.recorder.viewmodel.SessionViewModel;
import app.recorder.viewmodel.VCTaskListViewModel;


import app.billing.AppExtensionsKt;
import app.billing.AppUtils;
import app.billing.ActivityTracker;
import app.billing.DialogUtils;

import app.ui2.DismissModeAction;
import app.ui2.RecordListFragment;
import app.ui2.SessionClickLambda;
import app.ui2.SessionListFragment;
import app.ui2.ToneSettingsFragment;
import app.ui2.VoiceChangerListFragment;







import com.google.android.material.dialog.MaterialAlertDialogBuilder;


import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;










import app.listeners2.DismissClickListener;
import app.listeners2.SettingsDialogListener;

import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener;


import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.GlobalScope;

/**
 * Shared callback implementation; {@link #kind} selects which behaviour runs against {@link #target}.
 */
public final class ActionCallbacks
implements TabLayoutMediator.TabConfigurationStrategy, OnItemLongClickListener, ActivityResultCallback, Preference.OnPreferenceClickListener, OnItemChildClickListener, OnMenuItemClickListener {
    public final Object target;
    public final int kind;

    /**
     * The kind picks the branch in each callback, and the target must be of the type that branch
     * casts to; otherwise a ClassCastException is thrown at call time.
     */
    public ActionCallbacks(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    /* Left out: apply() was the Firestore SQLiteMutationQueue row decoder (kind 18) and the firebase-sessions
     * event encoder (other kinds): SDK internals with no public equivalent (Firestore is a stand-in here).
    @Override
    public final Object apply(Object object) {
        Object object2 = this.target;
        // Kind 18 decodes a cursor row; every other kind is treated as session-event encoding.
        switch (this.kind) {
            case 18: {
                RecordDecoder recordDecoder = (RecordDecoder)object2;
                Cursor cursor = (Cursor)object;
                recordDecoder.getClass();
                // The cursor must have the int key in column 0 and the blob in column 1.
                return recordDecoder.decode(cursor.getInt(0), cursor.getBlob(1));
            }
            default: {
                EventGDTLogger logger = (EventGDTLogger)object2;
                SessionEvent sessionEvent = (SessionEvent)object;
                logger.getClass();
                SessionEvents.INSTANCE.getClass();
                String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent);
                Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                // The encoded event is logged at debug level before being turned into bytes.
                Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
                // UTF-8 bytes, so non-ASCII characters take more than one byte each and the array
                // can be longer than the string.
                byte[] bytes = encoded.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
        }
    }

    */

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        RecordItem recordItem = (RecordItem)this.target;
        Intrinsics.checkNotNullParameter(recordItem, "this$0");
        int n = menuItem.getItemId();
        Record record = recordItem.record;
        switch (n) {
            default: {
                break;
            }
            case R.id.menu_record_edit_tag: {
                String path = record.getPath();
                Intrinsics.checkNotNullParameter(path, "path");
                // Only this action checks that the file exists first; the other actions pass the
                // path on as it is.
                if (!new File(path).exists()) {
                    AppUtils.INSTANCE.showToastResource(R.string.error_audio_not_found);
                    break;
                }
                KClass activityTarget = Reflection.getOrCreateKotlinClass(EditAudioTagActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                AppExtensionsKt.launchActivity(activityTarget, bundle);
                break;
            }
            case R.id.menu_record_vc_task: {
                Intrinsics.checkNotNullParameter(record, "record");
                KClass activityTarget = Reflection.getOrCreateKotlinClass(CreateVCTaskActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", record);
                AppExtensionsKt.launchActivity(activityTarget, bundle);
                break;
            }
            case R.id.menu_record_cut: {
                AudioCutActivity.Launcher.start(record.getPath());
                break;
            }
            case R.id.menu_record_play: {
                // Opens the record in the player (PlayAudioJob finds it by path).
                SuspendLaunch.launchPlayAudio(GlobalScope.INSTANCE, record.getPath());
                break;
            }
            case R.id.menu_record_export: {
                DialogUtils.promptFileName(record.getName(), record.getFormat(), new ExportFileAction(recordItem));
                break;
            }
            case R.id.menu_record_effects: {
                AudioEffectActivity.Companion.start(record.getPath());
                break;
            }
            case R.id.menu_record_delete: {
                String title = AppUtils.INSTANCE.getFormattedString(R.string.delete);
                // The confirm text is formatted for a count of 1, since one record is removed.
                String message = MainApp.Companion.getInstance().getString(R.string.remove_file_confirm_msg, Integer.valueOf(1));
                Intrinsics.checkNotNullExpressionValue(message, "MainApp.instance.getStri\u2026emove_file_confirm_msg,1)");
                DialogUtils.createConfirmDialog(title, message, null, null, new MarkRecordRemoved(recordItem), null, true, null, false);
                break;
            }
            case R.id.menu_record_convert: {
                Activity activity = ActivityTracker.INSTANCE.getTopActivity();
                if (activity == null) break;
                IntRef selection = new IntRef();
                // -1 means no item is pre-selected when the dialog opens.
                selection.element = -1;
                String[] formats = MainApp.Companion.getInstance().getResources().getStringArray(R.array.audio_format_array);
                Intrinsics.checkNotNullExpressionValue(formats, "MainApp.instance.resourc\u2026array.audio_format_array)");
                ArrayList<String> arrayList = new ArrayList<String>();
                for (String format : formats) {
                    // The record's current format is left out, so the dialog's indices refer to
                    // this filtered list, not to the full resource array. For example, with four
                    // formats and the record in one of them, index 2 is the third of the remaining
                    // three.
                    if (Intrinsics.areEqual(format, record.getFormat())) continue;
                    arrayList.add(format);
                }
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                dialogBuilder.setSingleChoiceItems((CharSequence[])arrayList.toArray(new String[0]), selection.element, new ChoiceClickListener(selection, 0));
                dialogBuilder.setTitle(R.string.title_conversion_select_format);
                dialogBuilder.setPositiveButton(R.string.ok, new SettingsDialogListener(selection, recordItem, activity, arrayList));
                dialogBuilder.setOnDismissListener(new DismissClickListener(1));
                dialogBuilder.show();
                break;
            }
        }
        // The click is always consumed, including for ids that match no case.
        return true;
    }

    /* Left out: resolve() and run() were Firestore Datastore.commit / DocumentReference continuations and
     * datatransport WorkInitializer / Uploader critical sections: SDK internals, no public equivalent.
    @Override
    public final Object resolve(TaskResult taskResult) throws Exception {
        Object object = this.target;
        switch (this.kind) {
            case 15: {
                com.google.firebase.firestore.u31a9_2 snapshot = (com.google.firebase.firestore.u31a9_2)object;
                // The result value is discarded; this branch always returns the captured snapshot
                // object.
                taskResult.get();
                return snapshot;
            }
            case 19: {
                com.google.firebase.firestore.remote.u3a25_2 datastore = (com.google.firebase.firestore.remote.u3a25_2)object;
                HashSet hashSet = com.google.firebase.firestore.remote.u3a25_2.ᠪ;
                datastore.getClass();
                if (!taskResult.isSuccessful()) {
                    // Only the UNAUTHENTICATED code clears the two token holders; any other
                    // failure, or a non-Firestore exception, is rethrown with the tokens left
                    // alone.
                    if (taskResult.getException() instanceof FirebaseFirestoreException
                            && ((FirebaseFirestoreException)taskResult.getException()).ᒹ
                            == FirebaseFirestoreException.Code.UNAUTHENTICATED) {
                        // an auth failure invalidates both cached tokens
                        com.google.firebase.firestore.remote.u199c_2 channel = datastore.ჼ;
                        channel.ᵚ.ރ();
                        channel.ㆩ.ރ();
                    }
                    // Every failed task is rethrown here, so the caller sees the original
                    // exception; clearing the tokens above happens only as a side step for
                    // UNAUTHENTICATED.
                    throw taskResult.getException();
                }
                ResponseBatch responseBatch = (ResponseBatch)taskResult.get();
                u1081_2 response = responseBatch.getResponse();
                datastore.ᵚ.getClass();
                // The version is read once from the batch response and passed to every result, so
                // all converted entries in the list share one snapshot version.
                SnapshotVersion version = com.google.firebase.firestore.remote.u37fc_2.䌥(response);
                int count = responseBatch.getCount();
                // Sized to the reported count; a batch with zero results yields an empty list, not
                // null.
                ArrayList list = new ArrayList<>(count);
                for (int i = 0; i < count; ++i) {
                    list.add(com.google.firebase.firestore.remote.u37fc_2.ჼ(responseBatch.getResult(i), version));
                }
                return list;
            }
            default: {
                // Exactly one of onSuccess or onFailure is called per task, and this branch always
                // returns null.
                Completer completer = (Completer)object;
                if (taskResult.isSuccessful()) {
                    completer.onSuccess(taskResult.get());
                } else {
                    completer.onFailure(taskResult.getException());
                }
                return null;
            }
        }
    }

    @Override
    public final Object run() {
        Object object = this.target;
        switch (this.kind) {
            case 7: {
                return ((Source)object).read();
            }
            case 8: {
                ((Stopper)object).delegate.stop();
                return null;
            }
            case 9: {
                return ((Gate)object).next();
            }
        }
        // Every kind other than 7, 8 and 9 lands here, so the target must then be a Pollable. Each
        // task in the snapshot is put into the sink with the value 1.
        Pollable pollable = (Pollable)object;
        for (Task task : pollable.items.snapshot()) {
            pollable.sink.put(task, 1);
        }
        return null;
    }

    */

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int n) {
        SessionListFragment sessionListFragment = (SessionListFragment)this.target;
        Intrinsics.checkNotNullParameter(sessionListFragment, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        String title = sessionListFragment.getString(R.string.session_delete);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.session_delete)");
        String description = sessionListFragment.getString(R.string.session_delete_desc);
        Intrinsics.checkNotNullExpressionValue(description, "getString(R.string.session_delete_desc)");
        // The confirm dialog receives the adapter position, which is used once the user confirms.
        // The long click is always consumed.
        DialogUtils.createConfirmDialog(title, description, null, null, new SessionClickLambda(sessionListFragment, n), null, true, null, false);
        return true;
    }

    @Override
    public final void onActivityResult(Object object) {
        Object object2 = this.target;
        switch (this.kind) {
            case 3: {
                VoiceChangerActivity activity = (VoiceChangerActivity)object2;
                Boolean granted = (Boolean)object;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(granted, "it");
                // A denied permission does nothing: no service start and no reload.
                if (granted) {
                    activity.startVoiceChangerService();
                    VoiceChangerListFragment fragment = (VoiceChangerListFragment)CollectionsKt.first((ArrayList)activity.getFragments());
                    if (fragment != null) {
                        ((VCTaskListViewModel)fragment.getViewModel()).page = 1;
                        fragment.loadTasks();
                    }
                }
                return;
            }
            default: {
                RecordListFragment fragment = (RecordListFragment)object2;
                Uri uri = (Uri)object;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Uri ends without exporting anything or leaving selection mode.
                if (uri != null) {
                    RecordExporter recordExporter = (RecordExporter)fragment.getViewModel();
                    ArrayList selected = fragment.getSelectedRecords();
                    DismissModeAction action = new DismissModeAction(fragment);
                    recordExporter.getClass();
                    // The export runs on the IO dispatcher in the view model's scope, together
                    // with the records selected at this moment.
                    SuspendLaunch.launchExport(ViewModelKt.getViewModelScope(recordExporter), uri, selected, recordExporter, action);
                }
                return;
            }
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int n) {
        ArrayList arrayList = (ArrayList)this.target;
        Intrinsics.checkNotNullParameter(arrayList, "$tabTitles");
        // The position indexes the captured titles, which must have one entry per tab; a shorter
        // list throws IndexOutOfBoundsException.
        tab.setText((CharSequence)arrayList.get(n));
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Function0 function0 = (Function0)this.target;
        Intrinsics.checkNotNullParameter(function0, "$onClick");
        Intrinsics.checkNotNullParameter(preference, "it");
        function0.invoke();
        return true;
    }

    /* Left out: onResult() (Firestore auth / app-check credential providers on com.google.firebase.inject.Deferred),
     * onViewLongClick() (private BottomSheetDragHandleView members), createLoader() (Remote Config SuccessContinuation)
     * and addListener() (Firebase deferred-component proxy): SDK internals, no public equivalent.
    @Override
    public final void onResult(Deferred deferred) {
        switch (this.kind) {
            case 16: {
                Store store = (Store)this.target;
                // Locking on the store keeps the assignment and open() together for other code
                // that also locks the store. A null session is still stored, but open() is
                // skipped.
                synchronized (store) {
                    Session session = (Session)deferred.get();
                    store.session = session;
                    if (session != null) {
                        session.open();
                    }
                }
                return;
            }
            default: {
                Holder holder = (Holder)this.target;
                // The refresh and update run under the holder's lock, after the new tracker is
                // stored.
                synchronized (holder) {
                    holder.session = (Tracker)deferred.get();
                    holder.refresh();
                    holder.session.update();
                    return;
                }
            }
        }
    }

    @Override
    public final boolean onViewLongClick(View view) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView)this.target;
        int n = BottomSheetDragHandleView.㦆;
        return handleView.ㆩ();
    }

    @Override
    public final TaskResult createLoader(Object object) {
        com.google.firebase.remoteconfig.internal.u31a9_2.u4218_2 fetchResponse = (com.google.firebase.remoteconfig.internal.u31a9_2.u4218_2)this.target;
        com.google.firebase.remoteconfig.internal.u1d5a_2 container = (com.google.firebase.remoteconfig.internal.u1d5a_2)object;
        int[] codes = com.google.firebase.remoteconfig.internal.u31a9_2.䋭;
        return TaskResults.fromSource(fetchResponse);
    }

    @Override
    public final void addListener(Listener listener) {
        SplitManagerImpl splitManager = (SplitManagerImpl)this.target;
        // The check and the add share one lock, so the state cannot change between them. While the
        // state is Connecting, the listener is also kept in the manager's own list as well as
        // being added to the state.
        synchronized (splitManager) {
            if (splitManager.state instanceof Connecting) {
                splitManager.listeners.add(listener);
            }
            splitManager.state.addListener(listener);
        }
    }

    */

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int n) {
        SessionDetailActivity activity = (SessionDetailActivity)this.target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        // The position must be valid for the adapter's message list at click time.
        SessionMessage message = activity.getMessageAdapter().getData().get(n);
        int id = view.getId();
        Long fallbackDirId = null;
        // Clicks are routed by view id: one id plays or downloads the message's download file, and
        // only for messages with SUCCESS status. The other id plays the content file, and only for
        // sessions of the from-audio type. Any other id is ignored.
        if (id != R.id.session_message_download) {
            if (id == R.id.session_message_content && activity.getSessionType() == ToneSession.Companion.getSESSION_TYPE_FROM_AUDIO()) {
                File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                // getExternalFilesDir returns null when external storage is unavailable; the app's
                // internal files directory is used instead.
                File dir = externalFilesDir == null ? new File("/data/data/cn.jalvovio.recorder/files") : externalFilesDir;
                File file = new File(dir, message.getContent());
                // A missing content file only posts a toast naming the file; nothing is downloaded
                // on this path.
                if (!file.exists()) {
                    String text = activity.getString(R.string.file_not_exist_with_file_name, file.getName());
                    Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.file_\u2026with_file_name,file.name)");
                    AppUtils.postToast(text);
                } else {
                    SessionViewModel viewModel = (SessionViewModel)activity.getViewModel();
                    String absolutePath = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                    viewModel.getClass();
                    SuspendLaunch.launchPlayAudio(ViewModelKt.getViewModelScope(viewModel), absolutePath);
                }
            }
        } else if (message.getStatus() == SessionMessage.Companion.getSUCCESS()) {
            File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            File dir = externalFilesDir == null ? new File("/data/data/cn.jalvovio.recorder/files") : externalFilesDir;
            File file = new File(dir, message.getDownload());
            if (file.exists()) {
                SessionViewModel viewModel = (SessionViewModel)activity.getViewModel();
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                viewModel.getClass();
                SuspendLaunch.launchPlayAudio(ViewModelKt.getViewModelScope(viewModel), absolutePath);
            } else {
                ToneSession session = activity.getSession();
                // Without a session, both host and dirId are passed to the download as null.
                String host = session != null ? session.getHost() : null;
                int sessionType = activity.getSessionType();
                ToneSession session2 = activity.getSession();
                Long dirId = session2 != null ? session2.getDirIdForDownload() : fallbackDirId;
                String downloadName = message.getDownload();
                Intrinsics.checkNotNullParameter(downloadName, "downloadName");
                // The download target is resolved through the application instance, using the same
                // fallback rule and name, so it points at the file whose absence was just checked.
                File appFilesDir = MainApp.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                File downloadDir = appFilesDir == null ? new File("/data/data/cn.jalvovio.recorder/files") : appFilesDir;
                File downloadFile = new File(downloadDir, downloadName);
                // The download runs in the app-wide scope rather than the view model's scope.
                StartDownloadLaunch.launchStartDownload(GlobalScope.INSTANCE, downloadName, host, sessionType, downloadFile, dirId);
            }
        }
    }
}
