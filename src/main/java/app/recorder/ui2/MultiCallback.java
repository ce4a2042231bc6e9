package app.recorder.ui2;

import android.view.MenuItem;
import android.view.View;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.RecordTag;
import cn.jalvovio.recorder.model.TranscriptionHistory;
import cn.jalvovio.recorder.ui.activity.PlayerProActivity;
import cn.jalvovio.recorder.ui.activity.TranscriptionRecordsActivity;
import cn.jalvovio.recorder.ui.activity.TrashActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
/* Left out: Firebase Remote Config internal (not served).
import com.google.firebase.remoteconfig.internal.u10fc_2;
*/

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.common.internal.Preconditions;

import androidx.appcompat.widget.PopupMenu;

import app.listeners2.BookmarkSheet;

/* Left out: Firestore internals (not served).
import u3469.u199c_2;
import u3469.u3628_2;
import u3469.u4263_2;

import u3571.u3457_2;

import redblack.u31a9_2;
*/

import app.billing.AppUtils;
import app.billing.DialogUtils;

/* Left out: Firestore internal (not served).
import u40b0.u1993_2;
*/

import app.recorder.adapter.DeletedRecordAdapter;
import app.recorder.adapter.TagAdapter;
import app.recorder.adapter.RecordTagRenameAction;
import app.recorder.adapter.TranscriptionHistoryAdapter;
import app.recorder.adapter.RecordAdapter;

import app.ui2.RecordListFragment;

import app.listeners.SearchListFragment;

import ui.TranscriptionHistoryHolder;

import com.chad.library.adapter.base.listener.OnItemClickListener;
/* Left out: Firestore internal (not served).
import uaae.u43d6_2;
*/
import com.chad.library.adapter.base.BaseQuickAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/* Left out: Firestore internals (not served).
import u804.u3a25_2;
import u804.u4325_2;
*/

// One callback object shared by several listeners; kind selects the item-click behaviour.
public final class MultiCallback implements
/* Left out: Firestore, Firebase Remote Config and datatransport internal interfaces (their methods below are left out too); PopupMenu.u4218_2 is PopupMenu.OnMenuItemClickListener, named last.
        PopupMenu.u4218_2,
        u1b8c.u1d5a_2,
        u1f33.u4218_2.u4218_3,
        u3d6a.u4218_2.u4218_3,
*/
        OnItemClickListener,
/* Left out: a Firestore Function and a Play services Task Continuation, see the methods below.
        u43d6_2,
        u147a.u4218_2 */ PopupMenu.OnMenuItemClickListener {
    /**
     * What first and second hold depends on which interface method runs; kind is read only by the
     * item-click method.
     */
    public final Object first;
    public final int kind;
    public final Object second;

    public MultiCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Predicate: first must be a u1993_2 and second a Set. The result is true when 㨥 accepts the
     * element or the element's ᵚ is already in the set.
     */
/* Left out: a Firestore query predicate and Firestore LocalStore batch acknowledgement, library internals (firebase-firestore is not served).
    @Override
    public final Object apply(Object object) {
        u1993_2 listFragment = (u1993_2) this.first;
        Set set = (Set) this.second;
        return listFragment.㨥((u3628_2) object) || set.contains(((u3628_2) object).ᵚ);
    }

    @Override
    public final Object get() {
        u3a94.u133b_2 target = (u3a94.u133b_2) this.first;
        u804.u43d6_2 httpTask = (u804.u43d6_2) this.second;
        int i = u3a94.u133b_2.㘨;
        // getClass() throws NullPointerException early when target is null.
        target.getClass();
        u3a25_2 request = (u3a25_2) httpTask.䈘;
        com.google.protobuf.u43d6_2 firstTimestamp = (com.google.protobuf.u43d6_2) httpTask.ჼ;
        target.ㆩ.䋭(request, firstTimestamp);
        u3a25_2 request1 = (u3a25_2) httpTask.䈘;

        for (Object key : request1.ᵚ()) {
            u199c_2 recordDao = (u199c_2) key;
            u3a94.u1993_2 documentCache = target.ᠪ;
            u3628_2 loader = documentCache.䌥(recordDao);
            u4263_2 failListener = (u4263_2) ((u31a9_2) httpTask.ᠪ).䌥(recordDao);
            // Every key of the write must have an entry in httpTask.ᠪ; a missing entry fails this
            // check.
            u3457_2.ఖ(failListener != null, "docVersions should contain every doc in the write.");
            // Mutations apply only when the cached version is strictly lower than the recorded
            // one; equal or newer entries are left unchanged.
            boolean compare = loader.ჼ.compareTo(failListener) < 0;
            if (compare) {
                int size = request1.ჼ.size();
                int size2 = ((List) httpTask.ㆩ).size();
                // Mutations and results are paired by index, so both lists must have the same
                // length.
                u3457_2.ఖ(size2 == size, "Mismatch between mutations length (%d) and results length (%d)", size, size2);

                for (int i2 = 0; i2 < size; i2++) {
                    u4325_2 method = (u4325_2) request1.ჼ.get(i2);
                    // Only mutations whose 䈘 matches this loader's ᵚ are applied to it.
                    if (method.䈘.equals(loader.ᵚ)) {
                        method.ᵚ(loader, (u804.u199c_2) ((List) httpTask.ㆩ).get(i2));
                    }
                }
                // An entry whose ㆩ is INVALID is not written back to documentCache.
                boolean generateByFile = !loader.ㆩ.equals(u3628_2.u1d5a_2.INVALID);
                if (generateByFile) {
                    documentCache.ㆩ(loader, (u4263_2) httpTask.ᵚ);
                }
            }
        }
        target.ㆩ.ㆩ(request1);
        target.ㆩ.䈘();
        target.ჼ.䌥(request1.䈘);
        u3a94.u199c_2 localDocuments = target.䌥;
        HashSet set = new HashSet();

        // request1.ჼ is indexed by result position. This relies on the lists having equal length,
        // which is checked above only when some entry was older.
        for (int index = 0; index < ((List) httpTask.ㆩ).size(); index++) {
            if (!((u804.u199c_2) ((List) httpTask.ㆩ).get(index)).ᵚ.isEmpty()) {
                set.add(request1.ჼ.get(index).䈘);
            }
        }
        localDocuments.㨥(localDocuments.䈘.㨥(set));
        return target.䌥.ᵚ(request.ᵚ());
    }
*/

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        RecordTag item = (RecordTag) first;
        TagAdapter recordTagAdapter = (TagAdapter) second;
/* Left out: Kotlin parameter null checks under an obscured name of kotlin.jvm.internal.Intrinsics; the casts and calls below fail on null anyway.
        u38db.u133b_2.䌥(item, "$item");
        u38db.u133b_2.䌥(recordTagAdapter, "this$0");
*/
        int itemId = menuItem.getItemId();
        // Delete removes the row first, then hands the tag to the remove callback when it is set.
        if (itemId == R.id.action_delete) {
            recordTagAdapter.removeTag(item);
            Function1 function1 = recordTagAdapter.getOnTagDelete();
            if (function1 != null) {
                function1.invoke(item);
            }
        } else {
            if (itemId == R.id.action_rename) {
/* Left out: the call of the Kotlin synthetic default-argument form (DialogUtils.instance, mask 248); the public form follows.
                DialogUtils.DialogHelper.showInputDialog(DialogUtils.instance,
                        AppUtils.getString(R.string.rename_tag),
                        item.getName(),
                        AppUtils.getString(R.string.ok),
                        0, 0,
                        new RecordTagRenameAction(item, recordTagAdapter),
                        248
                );
*/
                DialogUtils.showInputDialog(AppUtils.getString(R.string.rename_tag), item.getName(), null, 1, 2, new RecordTagRenameAction(item, recordTagAdapter));
            }
        }
        // Returns true for every item id, unhandled ones included, so the click is always reported
        // as consumed.
        return true;
    }

/* Left out: Firebase Remote Config fetch bookkeeping, datatransport event reporting and a pair of library listeners, all library internals (not served or no public API).
    @Override
    public final Object ჼ(u147a.u3a25_2 task) {
        com.google.firebase.remoteconfig.internal.u31a9_2 fetchHandler = (com.google.firebase.remoteconfig.internal.u31a9_2) this.first;
        Object obj = this.second;
        int[] ints = com.google.firebase.remoteconfig.internal.u31a9_2.䋭;
        fetchHandler.getClass();
        // In this branch second must be a Date. Its time and a status of -1 go into one editor.
        // apply() writes them together and asynchronously.
        if (task.ጻ()) {
            u10fc_2 metadataClient = fetchHandler.㨥;
            // Holding metadataClient.ᵚ keeps this write from interleaving with other writers that
            // use the same lock.
            synchronized (metadataClient.ᵚ) {
                metadataClient.䈘.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", ((Date) obj).getTime()).apply();
            }
        } else {
            Exception exception = task.䏖();
            if (exception != null) {
                // Throttling is recorded separately from other failures. When there is no
                // exception, nothing is recorded.
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    fetchHandler.㨥.㨥();
                } else {
                    fetchHandler.㨥.䌥();
                }
            }
        }
        // The task is returned unchanged so the chain can continue with it.
        return task;
    }

    @Override
    public final Object ጻ() {
        u13c8.u199c_2 reporter = (u13c8.u199c_2) this.first;
        Map res = (Map) this.second;
        reporter.getClass();
        // second must map String keys to Integer counts. Each count is widened to long and
        // reported with INVALID_PAYLOD. A null count throws on unboxing.
        for (Map.Entry entry : (Set<Map.Entry>) res.entrySet()) {
            int intValue = (Integer) entry.getValue();
            long longValue = intValue;
            u1e98.u31a9_2.u4218_2 eventType = u1e98.u31a9_2.u4218_2.INVALID_PAYLOD;
            String str = (String) entry.getKey();
            reporter.ᦜ.䈘(longValue, eventType, str);
        }
        return null;
    }

    @Override
    public final void 㟼(u3d6a.u1d5a_2 event) {
        u3d6a.u4218_2.u4218_3 firstListener = (u3d6a.u4218_2.u4218_3) this.first;
        u3d6a.u4218_2.u4218_3 secondListener = (u3d6a.u4218_2.u4218_3) this.second;
        // The event goes to first and then to second.
        firstListener.㟼(event);
        secondListener.㟼(event);
    }
*/

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        int i2 = 0;
        // Cases 2 to 5 are explicit; any other kind falls to the record-list behaviour.
        switch (this.kind) {
            default:
                RecordAdapter recordAdapter = (RecordAdapter) this.first;
                RecordListFragment recordListFragment = (RecordListFragment) this.second;
/* Left out: Kotlin parameter null checks under an obscured name of kotlin.jvm.internal.Intrinsics; the casts and calls below fail on null anyway.
                u38db.u133b_2.䌥(recordAdapter, "$this_apply");
                u38db.u133b_2.䌥(recordListFragment, "this$0");
                u38db.u133b_2.䌥(adapter, "<anonymous parameter 0>");
                u38db.u133b_2.䌥(view, "view");
*/
                Record record = recordAdapter.getData().get(i);
                if (recordAdapter.isEditMode()) {
                    record.setCheck(!record.isCheck());
                    // The adapter position is one higher than the list index when ⷃ() is true; for
                    // example, index 3 is notified as 4.
                    recordAdapter.notifyItemChanged((recordAdapter.hasHeaderLayout() ? 1 : 0) + i);
                    recordListFragment.updateSelectionState();
                } else {
                    if (!recordListFragment.getSelectMode()) {
                        // Each id slot follows list order, so index i2 holds the id of record i2.
                        // A null id is stored as 0, and the clicked record's id j is 0 in the same
                        // case.
                        long[] jArr = new long[recordAdapter.getData().size()];
                        Long id = record.getId();
                        long j = id != null ? id.longValue() : 0L;
                        int size = recordAdapter.getData().size();
                        while (i2 < size) {
                            Long id2 = recordAdapter.getData().get(i2).getId();
                            jArr[i2] = id2 != null ? id2.longValue() : 0L;
                            i2++;
                        }
                        PlayerProActivity.IntentBuilder.start(j, jArr);

                    } else {
                        // In select mode the clicked record is passed to the callback and the
                        // player is not opened. Nothing happens when onSelectionConfirmed is null.
                        Function1 function1 = recordListFragment.getOnSelectionConfirmed();
                        if (function1 != null) {
                            function1.invoke(CollectionsKt.listOf(record));
                            return;
                        }
                        return;
                    }
                }
                return;
            case 4:
                TranscriptionHistoryAdapter historyAdapter = (TranscriptionHistoryAdapter) this.first;
                Object activity = this.second;
/* Left out: Kotlin parameter null checks under an obscured name of kotlin.jvm.internal.Intrinsics; the casts and calls below fail on null anyway.
                u38db.u133b_2.䌥(historyAdapter, "$this_apply");
                u38db.u133b_2.䌥(activity, "this$0");
                u38db.u133b_2.䌥(adapter, "<anonymous parameter 0>");
                u38db.u133b_2.䌥(view, "view");
*/
                TranscriptionHistory history = (TranscriptionHistory) historyAdapter.getData().get(i);
                TranscriptionHistoryHolder transcriptionHistoryHolder = (TranscriptionHistoryHolder) ((TranscriptionRecordsActivity) activity).getViewModel();
                Number recordId = history.getRecordId();
                transcriptionHistoryHolder.getClass();
                // A history entry without a record id opens nothing. Otherwise the player gets
                // only that id and an empty id array.
                if (recordId != null) {
                    long longValue = recordId.longValue();
                    PlayerProActivity.IntentBuilder.start(longValue, new long[0]);

                }
                return;
            case 2:
                TagAdapter getThumbQuality = (TagAdapter) this.first;
                BookmarkSheet sheet = (BookmarkSheet) this.second;
/* Left out: Kotlin parameter null checks under an obscured name of kotlin.jvm.internal.Intrinsics; the casts and calls below fail on null anyway.
                u38db.u133b_2.䌥(getThumbQuality, "$this_apply");
                u38db.u133b_2.䌥(sheet, "this$0");
                u38db.u133b_2.䌥(adapter, "<anonymous parameter 0>");
                u38db.u133b_2.䌥(view, "view");
*/
                RecordTag item = getThumbQuality.getData().get(i);
                // The tag is marked selected before onBookmarkClick runs, which receives the same
                // time.
                getThumbQuality.setSelectedTime(item.getTimeMills(), true);
                Function1 function12 = sheet.getOnSeekListener();
                if (function12 != null) {
                    function12.invoke(item.getTimeMills());
                    return;
                }
                return;
            case 3:
                SearchListFragment searchListFragment = (SearchListFragment) this.first;
                BaseQuickAdapter<?, ?> searchAdapter = (BaseQuickAdapter<?, ?>) this.second;
/* Left out: Kotlin parameter null checks under an obscured name of kotlin.jvm.internal.Intrinsics; the casts and calls below fail on null anyway.
                u38db.u133b_2.䌥(searchListFragment, "this$0");
                u38db.u133b_2.䌥(searchAdapter, "$this_apply");
                u38db.u133b_2.䌥(adapter, "<anonymous parameter 0>");
                u38db.u133b_2.䌥(view, "view");
*/
                searchListFragment.renderItem(searchAdapter.getData().get(i));
                return;
            case 5:
                DeletedRecordAdapter deletedRecordAdapter = (DeletedRecordAdapter) this.first;
                Object obj = this.second;
/* Left out: Kotlin parameter null checks under an obscured name of kotlin.jvm.internal.Intrinsics; the casts and calls below fail on null anyway.
                u38db.u133b_2.䌥(deletedRecordAdapter, "$this_apply");
                u38db.u133b_2.䌥(obj, "this$0");
                u38db.u133b_2.䌥(adapter, "<anonymous parameter 0>");
                u38db.u133b_2.䌥(view, "view");
*/
                Record record2 = (Record) deletedRecordAdapter.getData().get(i);
                // Outside edit mode a click in the trash list does nothing. Here the position
                // needs no offset, unlike the record list.
                if (deletedRecordAdapter.isEditMode()) {
                    record2.setCheck(!record2.isCheck());
                    deletedRecordAdapter.notifyItemChanged(i);
                    ((TrashActivity) obj).updateSelectionState();
                    return;
                }
                return;
        }
    }
}
