package app.recorder.viewmodel;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import app.billing.AudioConstants;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import app.recorder.db.updateRecordsWrapper;
import cn.jalvovio.recorder.model.AudioEffect;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.RecordDir;
import cn.jalvovio.recorder.model.RecordDirWithRecordCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One listener serves three dialogs. kind fixes how owner, item and extra are cast, so constructor
 * arguments must match that kind or onClick throws ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    // selects which dialog this listener serves
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object extra;

    public DialogClickListener(int n, Object obj, Object obj2, Object obj3) {
        this.kind = n;
        this.owner = obj;
        this.item = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int i = this.kind;
        Object extraObject = this.extra;
        Object itemObject = this.item;
        Object ownerObject = this.owner;
        switch (i) {
            case 0:
                ExportViewModel ev = (ExportViewModel) ownerObject;
                AudioEffect item = (AudioEffect) itemObject;
                Record record = (Record) extraObject;
                Intrinsics.checkNotNullParameter(ev, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(record, "$record");

                // n is the chosen row and indexes SUPPORTED_EXTENSIONS, so the dialog rows must
                // follow that array's order.
                ev.exportRecord(item, record, AudioConstants.SUPPORTED_EXTENSIONS[n]);
                return;
            case 1:
                RecordExporter pr = (RecordExporter) ownerObject;
                List items = (List) itemObject;
                List records = (List) extraObject;
                // n indexes this list, so it must match the rows the dialog shows.
                RecordDirWithRecordCount rdc = (RecordDirWithRecordCount) items.get(n);
                RecordDir pd = rdc.getRecordDir();
                pr.getClass();

                ArrayList recordList = new ArrayList(CollectionsKt.sizeOrDefault(records, 10));

                for (Object rec : records) {
                    Record movedRecord = (Record) rec;
                    // Records are changed in place, so the caller's objects already carry the new
                    // dir id before the save runs.
                    movedRecord.setDirId(pd.getId());
                    recordList.add(movedRecord);
                }

                Record[] records2 = (Record[]) recordList.toArray(new Record[0]);
                Record[] copy = Arrays.copyOf(records2, records2.length);
                RecordDirEventPoster poster = new RecordDirEventPoster(pd);

                Intrinsics.checkNotNullParameter(copy, "record");
                // The update runs on Dispatchers.IO in APP_SCOPE rather than in a view-model
                // scope.
                BuildersKt.launch(GlobalScope.APP_SCOPE, Dispatchers.IO, new updateRecordsWrapper(copy, poster, null), 2);

                dialogInterface.dismiss();

                return;
            default:
                // Covers every kind other than 0 and 1. Here owner is the directory list and item
                // is the view model.
                List<RecordDirWithRecordCount> recordDirs = (List<RecordDirWithRecordCount>) ownerObject;
                RecordDirViewModel rdv = (RecordDirViewModel) itemObject;
                String rid = (String) extraObject;
                // Unlike kind 1, the dialog closes before the chosen row is read.
                dialogInterface.dismiss();
                RecordDirWithRecordCount rdc2 = (RecordDirWithRecordCount) recordDirs.get(n);
                RecordDir pd2 = rdc2.getRecordDir();
                // The selection is published before the background update starts.
                rdv.selectedDir.setValue(pd2);
                Intrinsics.checkNotNullParameter(rid, "sid");
                Intrinsics.checkNotNullParameter(pd2, "dir");

                BuildersKt.launch(ViewModelKt.getViewModelScope(rdv), Dispatchers.IO, new DownloadDirUpdater(rid, pd2, rdv, null), 2);

                return;
        }
    }
}
