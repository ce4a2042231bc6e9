package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import core.Encoding;
import com.google.android.gms.tasks.OnFailureListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;

import net.HttpMethod;

import kotlin.collections.CollectionsKt;

import kotlin.reflect.KProperty;

import components.InvalidationTracker;
import components.DeviceFailListener;

import loader.SpeechContentLoader;

import kotlin.jvm.internal.Intrinsics;

import redblack.ExpandAction;

import app.billing.AppSettings;
import app.billing.AppUtils;
import app.billing.BillingManager;
import app.billing.BillingManager.YearDealCallback;
import app.billing.BillingManager.MonthDealCallback;
import app.billing.BillingManager.PurchaseDealCallback;
import app.billing.Telemetry;

import app.firebase.provider.FirebaseDataProvider;

import app.ui2.SettingsFragment;

import kotlin.Lazy;
import kotlin.Pair;

import model.ActivityTranscriptionConfirmBinding;
import model.RolloutAssignment;
import model.RoomDatabase;
import kotlin.text.Charsets;

import app.util.source.Callback;

import pair.IdPair;

import parsing.Parsers;

import remote.RemoteUtil;

/**
 * Shared callback implementation; {@code type} selects which behaviour the
 * multi-purpose methods run.
 */
public final class AppCallbacks implements InvalidationTracker, listeners.InvalidationTracker, ActivityResultCallback, Preference.OnPreferenceChangeListener, OnFailureListener, SpeechContentLoader.Function0, TextInputLayout.u182a_2, HttpMethod.Function0, components.HttpMethod, Parsers.Listener, ExpandAction.Function0.Listener, Continuation {
    public final int type;

    /**
     * The type is fixed per instance; each multi-purpose method switches on its own subset of
     * values and sends every other value to its default branch.
     */
    public AppCallbacks(int type) {
        this.type = type;
    }

    @Override
    public Object create(DeviceFailListener container) {
        // Values 0 to 6 each pick one registrar; any other value falls to the default branch.
        switch (this.type) {
            case 0:
                return AbtRegistrar.䈘(container);
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.ㆩ.get();
            case 2:
                return TransportRegistrar.䈘(container);
            case 3:
                return FirestoreRegistrar.䈘(container);
            case 4:
                return FirebaseInstallationsRegistrar.䈘(container);
            case 5:
                return FirebasePerfRegistrar.䈘(container);
            case 6:
                return FirebaseSessionsRegistrar.䈘(container);
            default:
                return FirebaseSessionsRegistrar.ㆩ(container);
        }
    }

    public static void processPurchases(BillingResult billingResult, List purchases) {
        BillingManager billingManager = BillingManager.INSTANCE;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Purchases are handled only for a result code of 0 with a non-null list; otherwise the
        // call does nothing.
        if (billingResult.䈘 == 0 && purchases != null) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                // A raw state of 4 is the value Play Billing uses for a pending purchase, so those
                // are skipped. A missing state defaults to 1 and is processed.
                if (purchase.ㆩ.optInt("purchaseState", 1) != 4) {
                    ArrayList productIds = new ArrayList();
                    JSONObject json = purchase.ㆩ;
                    // A "productIds" array takes precedence over a single "productId". Only the
                    // first id is used below, and with neither field the list stays empty.
                    if (json.has("productIds")) {
                        JSONArray idArray = json.optJSONArray("productIds");
                        if (idArray != null) {
                            int i = 0;
                            int length = idArray.length() - 1;
                            if (0 <= length) {
                                while (true) {
                                    productIds.add(idArray.optString(i));
                                    if (i == length) {
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                            }
                        }
                    } else if (json.has("productId")) {
                        productIds.add(json.optString("productId"));
                    }
                    String productId = (String) CollectionsKt.firstOrNull(productIds);
                    if (productId != null) {
                        // The case constants are String.hashCode values of the names checked
                        // below. The equals check guards against a hash collision, and a mismatch
                        // falls through to the account-id path.
                        switch (productId.hashCode()) {
                            case -1246500644:
                                if (productId.equals("premium_week")) {
                                    // 604800000 ms is 7 days (7 × 24 × 3600 × 1000).
                                    BillingManager.activatePurchase(purchase, 604800000L);
                                    // Known products continue here, so they never reach the
                                    // account-id lookup at the end of the loop.
                                    continue;
                                }
                                break;
                            case -1246441179:
                                if (productId.equals("premium_year")) {
                                    FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                                    String purchaseToken = purchase.getPurchaseToken();
                                    Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
                                    firebaseDataProvider.addUserDeal("premium", purchaseToken, YearDealCallback.INSTANCE);
                                    // 31536000000 ms is 365 days.
                                    BillingManager.activatePurchase(purchase, 31536000000L);
                                    continue;
                                }
                                break;
                            case 4257432:
                                if (productId.equals("premium_month")) {
                                    FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                                    String purchaseToken = purchase.getPurchaseToken();
                                    Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
                                    firebaseDataProvider.addUserDeal("basic", purchaseToken, MonthDealCallback.INSTANCE);
                                    // 2592000000 ms is 30 days.
                                    BillingManager.activatePurchase(purchase, 2592000000L);
                                    continue;
                                }
                                break;
                            case 1793140886:
                                if (productId.equals("recorder_remove_ads")) {
                                    AppUtils.showToastResource(R.string.message_purchase_success);
                                    AppSettings.INSTANCE.getClass();
                                    KProperty<Object> property = AppSettings.properties[8];
                                    AppSettings.ownsVip.setValue(property, Boolean.TRUE);
                                    // This product is consumed after the flag is set, unlike the
                                    // subscriptions above.
                                    BillingManager.consumeOrder(purchase.䈘());
                                    continue;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Any other product, or a purchase with no id, registers a deal named after
                    // the purchase's account id.
                    String accountId = json.optString("obfuscatedAccountId");
                    String profileId = json.optString("obfuscatedProfileId");
                    IdPair idPair = accountId != null || profileId != null ? new IdPair(accountId, profileId) : null;
                    String dealName = idPair != null ? (String) idPair.first : null;
                    if (dealName != null) {
                        FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                        String purchaseToken = purchase.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
                        firebaseDataProvider.addUserDeal(dealName, purchaseToken, new PurchaseDealCallback(purchase));
                    }
                }
            }
        }
    }

    @Override
    public Object resultOrThrow(Task task) {
        try {
            SecureRandom random = RemoteUtil.RANDOM;
            // A successful task returns its result.
            if (task.isSuccessful()) {
                return (Void) task.getResult();
            }
            // gRPC status exceptions are first converted to the error mapped from their status.
            Exception exception = task.getException();
            if (exception instanceof StatusException) {
                exception = RemoteUtil.exceptionFromStatus(((StatusException) exception).ᒹ);
            } else if (exception instanceof StatusRuntimeException) {
                exception = RemoteUtil.exceptionFromStatus(((StatusRuntimeException) exception).ᒹ);
            }
            // Firestore exceptions are rethrown as they are. Everything else is wrapped with code
            // UNKNOWN and keeps the original as its cause.
            if (exception instanceof FirebaseFirestoreException) {
                throw exception;
            }
            throw new FirebaseFirestoreException(exception.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, exception);
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the Firestore exception itself even though
            // it is checked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List getComponents(ComponentRegistrar instance) {
        return instance.getComponents();
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            // Types 6 and 7 never return. They wrap the timeout cause in a
            // SynchronizationException.
            case 6: {
                Throwable e = (Throwable) obj;
                Encoding encoding = SpeechContentLoader.ENCODING;
                throw new SynchronizationException("Timed out while trying to open db.", e);
            }
            case 7: {
                Throwable e = (Throwable) obj;
                Encoding encoding = SpeechContentLoader.ENCODING;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", e);
            }
            default: {
                // Reads only column 0, and every row must hold a non-null blob.
                Cursor cursor = (Cursor) obj;
                Encoding encoding = SpeechContentLoader.ENCODING;
                // Concatenates the blob column of every row into one byte array.
                ArrayList chunks = new ArrayList();
                int total = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    chunks.add(blob);
                    total += blob.length;
                }
                // The first pass sums the lengths so the result is allocated once at its exact
                // size. An empty cursor gives a zero-length array.
                byte[] bytes = new byte[total];
                int size = chunks.size();
                int index = 0;
                int offset = 0;
                while (index < size) {
                    byte[] chunk = (byte[]) chunks.get(index);
                    // The offset advances by each chunk's length, so rows land back to back in
                    // cursor order. For example, blobs of 3 and 5 bytes fill 0–2 and 3–7.
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                    index++;
                }
                return bytes;
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ArrayList list = (ArrayList) obj;
        int i = SessionDetailActivity.DEFAULT_INDEX;
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are ignored.
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int i = SettingsFragment.STATE_INIT;
        // newValue must be non-null because its string form is logged.
        Intrinsics.checkNotNullParameter(preference, "preference");
        Lazy analytics = Telemetry.analytics;
        Telemetry.logEvent("setting_other_" + preference.ᣡ, new Pair[]{new Pair("value", newValue.toString())});
        // Always returns true, so every change is accepted after logging.
        return true;
    }

    @Override
    public String formatValue(float f) {
        // Keeps at most one fractional digit and drops a trailing zero, e.g. 3.14f becomes "3.1"
        // and 2.0f becomes "2". The decimal separator follows the default locale.
        String format = new DecimalFormat("#.#").format(Float.valueOf(f));
        return format;
    }

    @Override
    public Object parse(JsonReader in) throws IOException {
        switch (this.type) {
            case 12: {
                Callback callback = Parsers.defaults;
                ActivityTranscriptionConfirmBinding.Builder builder = new ActivityTranscriptionConfirmBinding.Builder();
                // Unknown fields are skipped, so the parser tolerates extra keys in any order.
                in.beginObject();
                while (in.hasNext()) {
                    String field = in.nextName();
                    switch (field) {
                        case "parameterKey": {
                            String parameterKey = in.nextString();
                            if (parameterKey == null) {
                                throw new NullPointerException("Null parameterKey");
                            }
                            builder.parameterKey = parameterKey;
                            continue;
                        }
                        case "templateVersion":
                            builder.templateVersion = in.nextLong();
                            // Bit 1 of initBits records that templateVersion was read.
                            builder.initBits |= 1;
                            continue;
                        case "rolloutVariant": {
                            in.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            // Inside rolloutVariant, only rolloutId and variantId are read; other
                            // keys are skipped.
                            while (in.hasNext()) {
                                String variantField = in.nextName();
                                if (!variantField.equals("variantId")) {
                                    if (!variantField.equals("rolloutId")) {
                                        in.skipValue();
                                        continue;
                                    }
                                    rolloutId = in.nextString();
                                    if (rolloutId == null) {
                                        throw new NullPointerException("Null rolloutId");
                                    }
                                    continue;
                                }
                                variantId = in.nextString();
                                if (variantId == null) {
                                    throw new NullPointerException("Null variantId");
                                }
                            }
                            in.endObject();
                            // Both ids are required. The exception message names whichever ones
                            // are absent.
                            if (rolloutId != null && variantId != null) {
                                builder.rolloutVariant = new RolloutAssignment(rolloutId, variantId);
                                continue;
                            }
                            StringBuilder sb = new StringBuilder();
                            if (rolloutId == null) {
                                sb.append(" rolloutId");
                            }
                            if (variantId == null) {
                                sb.append(" variantId");
                            }
                            throw new IllegalStateException(androidx.activity.u199c_2.ᦜ("Missing required properties:", sb));
                        }
                        case "parameterValue": {
                            String parameterValue = in.nextString();
                            if (parameterValue == null) {
                                throw new NullPointerException("Null parameterValue");
                            }
                            builder.parameterValue = parameterValue;
                            continue;
                        }
                        default:
                            in.skipValue();
                            continue;
                    }
                }
                in.endObject();
                return builder.build();
            }
            case 13:
                return Parsers.parseValue(in);
            default: {
                Callback callback = Parsers.defaults;
                in.beginObject();
                // baseAddress, size and name are required; uuid is optional and stays null when
                // absent.
                long size = 0;
                long baseAddress = 0;
                String name = null;
                String uuid = null;
                // Bit 1: baseAddress read, bit 2: size read.
                int setFlags = 0;
                while (in.hasNext()) {
                    String field = in.nextName();
                    switch (field) {
                        case "name":
                            name = in.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            continue;
                        case "size":
                            size = in.nextLong();
                            setFlags |= 2;
                            continue;
                        case "uuid": {
                            // Flag 2 is Base64.NO_WRAP. The decoded bytes are read as UTF-8 text.
                            byte[] bytes = Base64.decode(in.nextString(), 2);
                            uuid = new String(bytes, Charsets.UTF8);
                            continue;
                        }
                        case "baseAddress":
                            baseAddress = in.nextLong();
                            setFlags |= 1;
                            continue;
                        default:
                            in.skipValue();
                            continue;
                    }
                }
                in.endObject();
                // The flag value 3 means both baseAddress and size were present.
                if (setFlags == 3 && name != null) {
                    return new RoomDatabase(baseAddress, size, name, uuid);
                }
                // The message names each missing required property, so several can be reported at
                // once.
                StringBuilder sb = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    sb.append(" baseAddress");
                }
                if ((setFlags & 2) == 0) {
                    sb.append(" size");
                }
                if (name == null) {
                    sb.append(" name");
                }
                throw new IllegalStateException(androidx.activity.u199c_2.ᦜ("Missing required properties:", sb));
            }
        }
    }

    @Override
    public String getMinSdk(Context context) {
        String str = "";
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get an empty
        // string, as does a null ApplicationInfo.
        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            str = String.valueOf(applicationInfo.minSdkVersion);
        }
        return str;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts this without
        // a throws clause. The return type lets callers write "throw sneakyThrow(...)" to end
        // control flow.
        throw (T) thrown;
    }
}
