/*
 * Serves three kinds of list dialog from one click listener. The kind set at construction decides
 * how the three untyped slots are cast and what the clicked index n selects: an export format, a
 * target folder for moving records, or a download folder. A slot that does not match its kind
 * fails with ClassCastException at click time.
 */
package app.recorder.viewmodel;

import android.content.DialogInterface;

import app.billing.AudioConstants;
import kotlin.jvm.internal.Intrinsics;
import cn.jalvovio.recorder.model.AudioEffect;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.RecordDir;
import cn.jalvovio.recorder.model.RecordDirWithRecordCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // selects which dialog this listener serves
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object extra;

    /**
     * Slot meaning depends on kind: 0 takes a view model, an effect and a record; 1 takes an
     * exporter, a folder list and records; any other value takes a folder list, a view model and
     * an id string.
     */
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

                // n indexes the supported extensions, so clicking the second entry (n = 1) exports
                // with SUPPORTED_EXTENSIONS[1]; an index outside the array throws.
                ev.exportRecord(item, record, AudioConstants.SUPPORTED_EXTENSIONS[n]);
                return;
            case 1:
                RecordExporter pr = (RecordExporter) ownerObject;
                List items = (List) itemObject;
                List records = (List) extraObject;
                // n must be a valid index into items, and here the move starts before the dialog
                // is dismissed.
                RecordDirWithRecordCount rdc = (RecordDirWithRecordCount) items.get(n);
                // Records are changed in place and saved on Dispatchers.IO; the target folder's id
                // is posted afterwards (RecordDirEventPoster).
                pr.moveRecords((List<Record>) records, rdc);

                dialogInterface.dismiss();

                return;
            default:
                List<RecordDirWithRecordCount> recordDirs = (List<RecordDirWithRecordCount>) ownerObject;
                RecordDirViewModel rdv = (RecordDirViewModel) itemObject;
                String rid = (String) extraObject;
                // This branch closes the dialog first, then publishes the chosen folder to
                // selectedDir before updateDownloadDir receives the id and folder.
                dialogInterface.dismiss();
                RecordDirWithRecordCount rdc2 = (RecordDirWithRecordCount) recordDirs.get(n);
                RecordDir pd2 = rdc2.getRecordDir();
                rdv.selectedDir.setValue(pd2);
                Intrinsics.checkNotNullParameter(rid, "sid");
                Intrinsics.checkNotNullParameter(pd2, "dir");

                rdv.updateDownloadDir(rid, pd2);

                return;
        }
    }
}
