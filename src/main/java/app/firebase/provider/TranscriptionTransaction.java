/*
 * Records one transcription use inside a Firestore transaction. It creates a TranscriptionHistory
 * entry, then spends the used milliseconds across the user's deals in the order the query returned
 * them. For each deal it touches, it saves the updated deal and adds a ConsumeDealRecord under
 * that deal pointing at the history document. The history reference is returned so callers can
 * link to it.
 */
package app.firebase.provider;

import cn.jalvovio.recorder.model.ConsumeDealRecord;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.TranscriptionHistory;
import cn.jalvovio.recorder.model.UserDeal;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Transaction;

import java.util.Date;

import kotlin.jvm.internal.Reflection;

public final class TranscriptionTransaction implements Transaction.Function<DocumentReference> {

    public final Record record;

    public final long mills;

    public final QuerySnapshot snapshots;

    public TranscriptionTransaction(Record record, long mills, QuerySnapshot snapshots) {
        this.record = record;
        this.mills = mills;
        this.snapshots = snapshots;
    }

    @Override
    public DocumentReference apply(Transaction transaction) {
        TranscriptionHistory history;
        // m is the amount still to spend and shrinks as deals absorb it, while the boxed copy
        // gives the history entry the full amount.
        long m = mills;
        Long mills = m;
        history = new TranscriptionHistory(record.getId(),
                record.getName(), mills, new Date());
        DocumentReference historyRef = FirebaseDataProvider.collectionOf(FirebaseDataProvider.getFirestore(),
                Reflection.getOrCreateKotlinClass(TranscriptionHistory.class)).document();
        transaction.set(historyRef, history);
        // 依序從各筆 UserDeal 扣除使用時間，直到扣完為止。
        for (DocumentSnapshot snapshot : snapshots.getDocuments()) {
            if (m <= 0L) {
                break;
            }

            UserDeal deal = snapshot.toObject(UserDeal.class);
            assert deal != null;
            String collectionName;
            collectionName = Reflection.getOrCreateKotlinClass(ConsumeDealRecord.class).getSimpleName();
            if (collectionName == null) {
                collectionName = "";
            }
            /**
             * 扣點紀錄。
             */
            CollectionReference consume = snapshot.getReference().collection(collectionName);
            // Example: with m = 90, a deal with total 100 and used 50 fails this check, so the
            // else branch takes 50, leaving m = 40 and marking that deal done; a following deal
            // with total 60 and used 0 passes and absorbs the last 40.
            if (deal.getTotalMills() >= deal.getUsedMills() + m) {
                deal.setUsedMills(deal.getUsedMills() + m);
                consume.add(new ConsumeDealRecord(m, historyRef, new Date()));
                m = 0L;
            } else {
                long canConsume = Math.abs(deal.getTotalMills() - deal.getUsedMills());
                m -= canConsume;
                deal.setUsedMills(deal.getUsedMills() + canConsume);
                consume.add(new ConsumeDealRecord(canConsume, historyRef, new Date()));
            }
            if (deal.getUsedMills() >= deal.getTotalMills()) {
                deal.setDone(true);
            }

            transaction.set(snapshot.getReference(), deal);
        }
        return historyRef;
    }
}
