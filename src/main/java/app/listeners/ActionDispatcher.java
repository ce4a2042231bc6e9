package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.View;

import cn.jalvovio.recorder.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.recorder.adapter.TranscriptionDealAdapter;
import app.ui.binding.RecyclerScreenBinding;
import cn.jalvovio.recorder.model.TranscriptionDeal;
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity;


import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * One class serves several callback interfaces. kind chooses what apply does, and the meaning and
 * type of first, second and third depend on kind and on the method called.
 */
public final class ActionDispatcher implements OnItemClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionDispatcher(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /* Left out (library internals with no public equivalent): apply() kinds 1-2 were the datatransport
     * SQLiteEventStore persistEvent / loadClientMetrics lambdas (private SDK members), its default kind the
     * Firestore runTransaction callable, and then() the Remote Config realtime HTTP connect
     * (ConfigRealtimeHttpClient internals); Firestore and Remote Config are only stand-ins here.
    /*-
     * Kind 1 stores one event and returns its row id, or -1 when storage is full. Kind 2 builds
     * client metrics from a cursor, and any other kind runs a Firestore transaction.
     -/
    @Override // u3581.SQLiteEventStore.Transaction
    public final Object apply(Object input) {
        LogEventDropped.Reason cacheFull = LogEventDropped.Reason.CACHE_FULL;
        Integer zero = 0;
        int i = this.kind;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        int sequence = 1;
        switch (i) {
            case 1:
                {
                    SQLiteEventStore store = (SQLiteEventStore) firstArg;
                    StoredEvent event = (StoredEvent) secondArg;
                    TransportContext transportContext = (TransportContext) thirdArg;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
                    // Database size is page size times page count. For example, 4096-byte pages
                    // times 2500 pages is 10,240,000 bytes.
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long size = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    EventStoreConfig config = store.config;
                    Long result;
                    if (size >= config.getMaxStorageSizeInBytes()) {
                        // Storage is full: the event is dropped and counted
                        store.recordLogEventDropped(1L, cacheFull, event.getTransportName());
                        result = -1L;
                    } else {
                        // A transport context row is reused when one already exists. A new one is
                        // inserted only on first use.
                        Long existingId = SQLiteEventStore.getTransportContextId(database, transportContext);
                        long contextId;
                        if (existingId != null) {
                            contextId = existingId;
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("backend_name", transportContext.getBackendName());
                            values.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
                            // A new context starts with next_request_ms 0, and extras are stored
                            // only when present, Base64-encoded with default flags.
                            values.put("next_request_ms", zero);
                            if (transportContext.getExtras() != null) {
                                values.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                            }
                            contextId = database.insert("transport_contexts", null, values);
                        }
                        int maxBlobSize = config.getMaxBlobByteSizePerRow();
                        byte[] bytes = event.getEncodedPayload().bytes;
                        boolean inline;
                        // A payload exactly maxBlobSize long still counts as inline.
                        if (bytes.length <= maxBlobSize) {
                            inline = true;
                        } else {
                            inline = false;
                        }
                        ContentValues values = new ContentValues();
                        values.put("context_id", Long.valueOf(contextId));
                        values.put("transport_name", event.getTransportName());
                        values.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
                        values.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                        values.put("payload_encoding", event.getEncodedPayload().encoding.name);
                        values.put("code", event.getCode());
                        values.put("num_attempts", zero);
                        values.put("inline", Boolean.valueOf(inline));
                        // A non-inline event row keeps an empty payload. Its bytes live only in
                        // event_payloads.
                        values.put("payload", inline ? bytes : new byte[0]);
                        values.put("product_id", event.getProductId());
                        values.put("pseudonymous_id", event.getPseudonymousId());
                        values.put("experiment_ids_clear_blob", event.getExperimentIdsClear());
                        values.put("experiment_ids_encrypted_blob", event.getExperimentIdsEncrypted());
                        long eventId = database.insert("events", null, values);
                        if (!inline) {
                            // Payloads too large for one row are split into numbered chunks
                            int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                            // sequence starts at 1, so sequence_num runs from 1 to chunkCount and
                            // the last chunk may be shorter.
                            for (; sequence <= chunkCount; sequence++) {
                                byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, bytes.length));
                                ContentValues chunkValues = new ContentValues();
                                chunkValues.put("event_id", Long.valueOf(eventId));
                                chunkValues.put("sequence_num", Integer.valueOf(sequence));
                                chunkValues.put("bytes", chunk);
                                database.insert("event_payloads", null, chunkValues);
                            }
                        }
                        // Each metadata entry becomes its own row tied to eventId. Empty metadata
                        // inserts nothing.
                        for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                            ContentValues metadataValues = new ContentValues();
                            metadataValues.put("event_id", Long.valueOf(eventId));
                            metadataValues.put("name", (String) entry.getKey());
                            metadataValues.put("value", (String) entry.getValue());
                            database.insert("event_metadata", null, metadataValues);
                        }
                        result = eventId;
                    }
                    return result;
                }
            case 2:
                {
                    SQLiteEventStore store = (SQLiteEventStore) firstArg;
                    Map map = (Map) secondArg;
                    ClientMetrics.Builder builder = (ClientMetrics.Builder) thirdArg;
                    Cursor cursor = (Cursor) input;
                    Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
                    store.getClass();
                    // Cursor columns are read as log source (0), reason code (1) and drop count
                    // (2).
                    while (cursor.moveToNext()) {
                        String logSource = cursor.getString(0);
                        int reasonCode = cursor.getInt(1);
                        LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
                        // Code 0 and any code outside 1–6 both map to REASON_UNKNOWN. Only the
                        // out-of-range codes log a warning.
                        if (reasonCode != 0) {
                            if (reasonCode == 1) {
                                reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                            } else if (reasonCode == 2) {
                                reason = cacheFull;
                            } else if (reasonCode == 3) {
                                reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                            } else if (reasonCode == 4) {
                                reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                            } else if (reasonCode == 5) {
                                reason = LogEventDropped.Reason.INVALID_PAYLOD;
                            } else if (reasonCode == 6) {
                                reason = LogEventDropped.Reason.SERVER_ERROR;
                            } else {
                                Logging.warn(reasonCode, "SQLiteEventStore",
                                        "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                            }
                        }
                        long count = cursor.getLong(2);
                        // Rows are grouped by log source. Each source collects one LogEventDropped
                        // per row, in cursor order.
                        if (!map.containsKey(logSource)) {
                            map.put(logSource, new ArrayList<>());
                        }
                        ((List) map.get(logSource)).add(new LogEventDropped(count, reason));
                    }
                    // Exactly one LogSourceMetrics is added per distinct log source.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        int defaultCode = LogSourceMetrics.DEFAULT_CODE;
                        new ArrayList<>();
                        String key = (String) entry.getKey();
                        List value = (List) entry.getValue();
                        LogSourceMetrics sourceMetrics = new LogSourceMetrics(key, Collections.unmodifiableList(value));
                        builder.logSourceMetrics.add(sourceMetrics);
                    }
                    long now = store.clock.getTime();
                    SQLiteDatabase database = store.getDatabase();
                    // The last-upload read runs in its own transaction. endTransaction in finally
                    // closes it even if the read throws.
                    database.beginTransaction();
                    TimeWindow timeWindow;
                    try {
                        timeWindow = (TimeWindow) SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                                new String[0]), new LastUploadReader(now));
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    builder.timeWindow = timeWindow;
                    // Current size is recomputed here as page size times page count, as when
                    // storing an event.
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long size = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong()
                            * pageCount;
                    // The reported maximum comes from EventStoreConfig.DEFAULT rather than from
                    // store.config.
                    long maxSize = EventStoreConfig.DEFAULT.maxStorageSize;
                    StorageMetrics storageMetrics = new StorageMetrics(size, maxSize);
                    builder.globalMetrics = new GlobalMetrics(storageMetrics);
                    builder.appNamespace = store.appNamespaceProvider.get();
                    return new ClientMetrics(builder.timeWindow, Collections.unmodifiableList(builder.logSourceMetrics), builder.globalMetrics,
                            builder.appNamespace);
                }
            // The Firestore callable runs on the supplied executor, and the returned Task
            // completes with its outcome.
            default:
                {
                    FirebaseFirestore firestore = (FirebaseFirestore) firstArg;
                    Executor executor = (Executor) secondArg;
                    com.google.firebase.firestore.u42ed_2.u4218_2 updateFunction = (com.google.firebase.firestore.u42ed_2.u4218_2) thirdArg;
                    FirestoreTransaction transaction = (FirestoreTransaction) input;
                    firestore.getClass();
                    return Tasks.call(executor, new FirestoreCallable(1, firestore, updateFunction, transaction));
                }
        }
    }

    @Override // u147a.Continuation
    public final Object then(Task task) {
        com.google.firebase.remoteconfig.internal.u182a_2 client = (com.google.firebase.remoteconfig.internal.u182a_2) this.first;
        Task tokenTask = (Task) this.second;
        Task idTask = (Task) this.third;
        int[] backoffValues = com.google.firebase.remoteconfig.internal.u182a_2.Ṱ;
        client.getClass();
        Task result;
        if (!tokenTask.isSuccessful()) {
            result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.",
                    tokenTask.getException()));
        } else if (!idTask.isSuccessful()) {
            result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.",
                    idTask.getException()));
        } else {
            HttpURLConnection connection;
            try {
                // An IOException while opening or setting up the connection becomes a failed task
                // instead of propagating.
                connection = (HttpURLConnection) client.ㆩ().openConnection();
                String token = ((InstallationToken) tokenTask.getResult()).getToken();
                client.䋭(connection, (String) idTask.getResult(), token);
            } catch (IOException e) {
                return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection",
                        e));
            }
            // The connection goes back after client setup with the installation ID and token.
            result = Tasks.forResult(connection);
        }
        return result;
    }

    */

    @Override // uaae.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TranscriptionDealAdapter dealAdapter = (TranscriptionDealAdapter) this.first;
        RecyclerScreenBinding binding = (RecyclerScreenBinding) this.second;
        Context context = (TranscriptionCenterActivity) this.third;
        Intrinsics.checkNotNullParameter(dealAdapter, "$this_apply");
        Intrinsics.checkNotNullParameter(binding, "$this_apply$1");
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        TranscriptionDeal deal = (TranscriptionDeal) dealAdapter.getData().get(position);
        if (!Intrinsics.areEqual(deal, dealAdapter.selectedDeal)) {
            TranscriptionDeal previousDeal = dealAdapter.selectedDeal;
            dealAdapter.selectedDeal = deal;
            if (previousDeal != null) {
                // The previously selected row is refreshed first so it can redraw as unselected.
                // On the first selection there is none.
                dealAdapter.notifyItemChanged(dealAdapter.getData().indexOf(previousDeal));
            }
            dealAdapter.notifyItemChanged(position);
            // The price text is formatted from a string resource with the chosen deal's product
            // price.
            String priceLabel = context.getString(R.string.immediate_payment, deal.getProductPrice());
            binding.actionButton.setText(priceLabel);
        }
    }
}
