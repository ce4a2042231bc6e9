package app.listeners2;

import android.database.sqlite.SQLiteDatabase;
import android.media.AudioRecord;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import cn.jalvovio.recorder.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.billing.AudioConstants;
/* own class app.billing.AudioProbe exists nowhere in the tree (its one use, an unused Lazy read, is left out below)
import app.billing.AudioProbe;
*/
import app.billing.PremiumState;
import app.billing.Telemetry;
import app.billing.AppUtils;
import app.recorder.adapter.RecordTextAdapter;
import app.recorder.adapter.TranscriptionHistoryAdapter;
import app.ui2.SettingsFragment;
import app.ui2.TranscriptionFragment;

/* library internal (Firestore argument checks), used only by the Firestore branch left out below
import asserts.Checks;
*/

import cn.jalvovio.recorder.model.RecordText;
import cn.jalvovio.recorder.model.TranscriptionHistory;
import cn.jalvovio.recorder.ui.activity.PlayerProActivity;
import cn.jalvovio.recorder.ui.activity.PremiumActivity;
import cn.jalvovio.recorder.ui.activity.TranscriptionRecordsActivity;

import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.Pair;
import kotlin.Lazy;

/* library internal (Firestore remote types), no public API
import endpoints.MessageAdapter;
*/

/* library internals (datatransport event store types), no public API
import events.EventBatch;
import events.EventQuery;
*/

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import app.logging.Logger2;

/* library internals (Firestore protos, datatransport event store types), no public API
import proto.Result;
import proto.Value;

import storage.Event;
import storage.EventConfig;
import storage.EventStore;

import types.EventType;
*/

import ui.TranscriptionHistoryHolder;

/**
 * Consolidated class for multiple callback implementations
 */
public final class MultiCallback 
    implements com.chad.library.adapter.base.listener.OnItemClickListener, 
               com.chad.library.adapter.base.listener.OnItemChildClickListener, 
               Preference.OnPreferenceChangeListener
               /* library internals (datatransport Reporter.Sink, SQLiteEventStore listener, Firestore/RemoteConfig task continuation), no public API
               reporting.Reporter.Sink, 
               EventStore.Listener, 
               tasks.Task {
               */
               {

    /**
     * kind picks the branch in execute, flush and onItemClick, and target and extra are cast to
     * different types in each branch, so the kind must match the objects passed in or a
     * ClassCastException follows.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public MultiCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /* library internal (datatransport SQLiteEventStore.loadBatch), no public API
    @Override
    public final Object apply(Object input) {
        // Expects an EventStore as target, an EventQuery as extra and an open SQLiteDatabase as
        // input.
        EventStore eventStore = (EventStore) target;
        EventQuery eventQuery = (EventQuery) extra;
        SQLiteDatabase db = (SQLiteDatabase) input;

        final EventConfig eventConfig = eventStore.config;
        final ArrayList<Event> eventsList = eventStore.queryEvents(db, eventQuery, eventConfig.limit());
        
        // Query remaining event types up to limit from config
        for (EventType type : EventType.values()) {
            // The queried type was already fetched at the full limit above, so it is skipped here
            // to avoid reading it twice.
            if (type != eventQuery.type()) {
                // With a limit of 10 and 4 events so far, the next type may add at most 6; the
                // loop stops once the limit is reached.
                int remaining = eventConfig.limit() - eventsList.size();
                if (remaining <= 0) {
                    break;
                }
                eventsList.addAll(eventStore.queryEvents(db, eventQuery.withType(type), remaining));
            }
        }
        
        // Get metadata for those events
        final HashMap<Long, Set<EventStore.Metadata>> metadata = new HashMap<>();
        // For events with ids 3, 7 and 9 this builds "event_id IN (3,7,9)", with no comma after
        // the last id.
        StringBuilder eventIds = new StringBuilder("event_id IN (");
        for (int i = 0; i < eventsList.size(); i++) {
            eventIds.append(eventsList.get(i).id());
            if (i < eventsList.size() - 1) {
                eventIds.append(',');
            }
        }
        eventIds.append(')');
        
        // Collect the metadata rows into the map
        EventStore.processCursor(db.query(
                "event_metadata",
                new String[] {"event_id", "name", "value"},
                eventIds.toString(),
                null, null, null, null), new rows.RowConsumer(17, metadata));
        
        // Set metadata values to events
        for (ListIterator<Event> iterator = eventsList.listIterator(); iterator.hasNext(); ) {
            Event event = iterator.next();
            // Events with no metadata rows stay as they are.
            if (!metadata.containsKey(event.id())) {
                continue;
            }
            
            final EventBatch.Builder metaBuilder = event.toBuilder().builder();
            
            for (final EventStore.Metadata singleMetadata : metadata.get(event.id())) {
                metaBuilder.put(singleMetadata.name, singleMetadata.value);
            }
            
            // set replaces the element in place, so the list keeps its order: the queried type
            // first, then the other types in EventType order.
            iterator.set(new storage.EventEntry(event.id(), event.query(), metaBuilder.build()));
        }
        
        return eventsList;
    }
    */

    /* library internals (Firestore Datastore/RemoteConfig fetch continuations), no public API
    @Override
    public final Object execute(tasks.Input input) throws Exception {
        switch (kind) {
            case 7: {
                queries.DocumentKey documentKey = (queries.DocumentKey) target;
                tasks.Emitter emitter = (tasks.Emitter) extra;
                documentKey.getClass();
                
                // On success the result is emitted together with the document key; on failure the
                // error goes to the emitter. Both paths return null.
                if (input.isSuccess()) {
                    emitter.emit(new com.google.firebase.firestore.u1d5a_2(documentKey, (Map) input.getValue()));
                } else {
                    emitter.fail(input.getError());
                }
                return null;
            }
            case 8: {
                com.google.firebase.firestore.remote.u3a25_2 stream = (com.google.firebase.firestore.remote.u3a25_2) target;
                HashMap aliasMap = (HashMap) extra;
                HashSet emptyKeys = com.google.firebase.firestore.remote.u3a25_2.ᠪ;
                stream.getClass();
                
                // A failed input always rethrows its error. The UNAUTHENTICATED case only adds the
                // two channel calls before that.
                if (!input.isSuccess()) {
                    if (input.getError() instanceof FirebaseFirestoreException && 
                        ((FirebaseFirestoreException) input.getError()).ᒹ == FirebaseFirestoreException.Code.UNAUTHENTICATED) {
                        com.google.firebase.firestore.remote.u199c_2 channel = stream.ჼ;
                        channel.ᵚ.ރ();
                        channel.ㆩ.ރ();
                    }
                    throw input.getError();
                }
                
                HashMap result = new HashMap<>();
                for (Map.Entry entry : ((Result) input.getValue()).getData().getEntries().entrySet()) {
                    // Every key in the response must have an alias, or checkArgument throws.
                    Checks.checkArgument(aliasMap.containsKey(entry.getKey()), "%s not present in aliasMap", entry.getKey());
                    // The result is keyed by the alias, not by the key from the response.
                    result.put((String) aliasMap.get(entry.getKey()), (Value) entry.getValue());
                }
                
                return result;
            }
            case 9: {
                requests.Request request = (requests.Request) target;
                endpoints.Key key = (endpoints.Key) extra;
                request.getClass();
                
                return tasks.Results.ok(((MessageAdapter) input.getValue()).lookup(key, request.target));
            }
            default: {
                com.google.firebase.remoteconfig.internal.u31a9_2 configFetcher = (com.google.firebase.remoteconfig.internal.u31a9_2) target;
                Map customHeaders = (Map) extra;
                int[] entryTypes = com.google.firebase.remoteconfig.internal.u31a9_2.䋭;
                return configFetcher.ᵚ(0L, input, customHeaders);
            }
        }
    }
    */

    /* library internal (datatransport event store critical section), no public API
    @Override
    public final Object flush() {
        switch (kind) {
            case 4: {
                writers.Writer writer = (writers.Writer) target;
                EventQuery query = (EventQuery) extra;
                // Kind 4 deletes whatever matches the query and returns that result. Any other
                // kind treats extra as an Iterable, adds all of it, and returns null.
                return writer.target.delete(query);
            }
            default: {
                writers.Writer writer = (writers.Writer) target;
                Iterable iterable = (Iterable) extra;
                writer.target.addAll(iterable);
                return null;
            }
        }
    }
    */

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        SettingsFragment settingsFragment = (SettingsFragment) target;
        Preference languagePreference = (ListPreference) extra;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "preference");
        String key = preference.getKey();
        Logger2.INSTANCE.log("更新 key:" + key + ",value:" + value);
        
        boolean allowChange = true;
        
        // Keys are compared with string resources. A key that matches neither is always accepted
        // but is still logged below.
        if (Intrinsics.areEqual(key, settingsFragment.getString(R.string.sample_rate_key))) {
            /* own class AudioProbe exists nowhere in the tree; the Lazy read here was unused
            Lazy lazy = AudioProbe.INSTANCE;
            */
            // getMinBufferSize returns a negative error code for parameters the device rejects.
            // The value must be a decimal integer string, or parseInt throws.
            boolean isSupported = AudioRecord.getMinBufferSize(Integer.parseInt(value.toString()), 1, 2) > 0;
            if (!isSupported) {
                allowChange = false;
            }
            if (!allowChange) {
                AppUtils.show("当前设备不支持");
            }
        } else if (Intrinsics.areEqual(key, settingsFragment.getString(R.string.audio_format_key))) {
            PremiumState premiumState = PremiumState.INSTANCE;
            premiumState.getClass();
            // If a non-premium user picks ogg, the premium screen opens and the change is
            // rejected. Any other value is accepted.
            if (!PremiumState.INSTANCE.isPremium() && Intrinsics.areEqual(value, "ogg")) {
                PremiumActivity.Launcher.INSTANCE.start();
                allowChange = false;
            } else {
                if (languagePreference != null) {
                    // The linked list preference gets its 㝁 call with whether the new value is in
                    // LOSSY_EXTENSIONS.
                    languagePreference.setVisible(AudioConstants.LOSSY_EXTENSIONS.contains(value));
                }
                allowChange = true;
            }
        }
        
        // Logged for every change, including rejected ones.
        /* Telemetry.analytics is private in Kotlin; the Lazy read here was unused (logEvent reads it itself)
        Lazy lazy = Telemetry.analytics;
        */
        String eventName = "setting_record_" + key;
        Pair[] params = new Pair[]{new Pair("value", value.toString())};
        Telemetry.logEvent(eventName, params);
        
        View view = settingsFragment.getView();
        if (view != null) {
            // Posted so it runs after this listener returns and the preference has applied or
            // dropped the value. Nothing is posted once the view is gone.
            /* R8-merged Runnable (androidx.activity.u133b_2 kind 14), body not in the tree; the fragment's own refresh updateCacheSize is posted instead
            view.post(new androidx.activity.u133b_2(14, settingsFragment));
            */
            view.post(settingsFragment::updateCacheSize);
        }
        
        // False keeps the old preference value.
        return allowChange;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (kind) {
            case 0: {
                RecordTextAdapter recordTextAdapter = (RecordTextAdapter) target;
                TextListSheet textListSheet = (TextListSheet) extra;
                Intrinsics.checkNotNullParameter(recordTextAdapter, "$this_apply");
                Intrinsics.checkNotNullParameter(textListSheet, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(view, "view");
                // position must be a valid index into the adapter's items.
                RecordText item = (RecordText) recordTextAdapter.getData().get(position);
                Function1 seekAction = textListSheet.getOnSeekListener();
                // The seek callback is optional, but the highlight is updated either way.
                if (seekAction != null) {
                    seekAction.invoke(item.getMills());
                }
                recordTextAdapter.updateHighlight(item.getMills());
                break;
            }
            default: {
                RecordTextAdapter recordTextAdapter = (RecordTextAdapter) target;
                TranscriptionFragment fragment = (TranscriptionFragment) extra;
                Intrinsics.checkNotNullParameter(recordTextAdapter, "$this_apply");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                RecordText item = (RecordText) recordTextAdapter.getData().get(position);
                TranscriptionFragment.TranscriptionHost value = fragment.getHost();
                // With no host set, the click does nothing.
                if (value != null) {
                    value.isCurrentRecord(item.getMills());
                }
                break;
            }
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TranscriptionHistoryAdapter historyAdapter = (TranscriptionHistoryAdapter) target;
        TranscriptionRecordsActivity activity = (TranscriptionRecordsActivity) extra;
        Intrinsics.checkNotNullParameter(historyAdapter, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        
        Object item = historyAdapter.getData().get(position);
        TranscriptionHistory history = (TranscriptionHistory) item;
        TranscriptionHistoryHolder holder = (TranscriptionHistoryHolder) activity.getHistoryHolder();
        Number recordId = history.getRecordId();
        holder.getClass();
        
        // Histories without a record id open nothing.
        if (recordId != null) {
            long longValue = recordId.longValue();
            // Starts the player for this record with an empty long array.
            PlayerProActivity.IntentBuilder.start(longValue, new long[0]);
        }
    }
}
