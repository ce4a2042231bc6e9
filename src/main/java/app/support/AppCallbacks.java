/*
 * Turns Play Billing purchase updates into entitlements and remote deal records, and also serves
 * as one small callback object for several platform and library hooks. processPurchases walks each
 * purchase and reads its product id from the purchase JSON. Known subscription ids go to
 * BillingManager and FirebaseDataProvider, and the ads-removal id goes to the local VIP setting.
 * Anything else becomes a deal keyed by the purchase's profile id. The instance methods share only
 * the type field, which apply reads; then, onPreferenceChange, getFormattedValue and getMinSdk use
 * no state.
 */
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.google.android.material.slider.LabelFormatter;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.OnFailureListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.billing.AppSettings;
import app.billing.AppUtils;
import app.billing.BillingManager;
import app.billing.GiveVipAfterPurchase;
import app.billing.Telemetry;

import app.firebase.provider.FirebaseDataProvider;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Shared callback implementation; {@code type} selects which behaviour the
 * multi-purpose methods run.
 */
public final class AppCallbacks implements ActivityResultCallback, Preference.OnPreferenceChangeListener, OnFailureListener, LabelFormatter, Continuation {
    /**
     * Read only by apply, whose switch has just a default branch, so every value currently gives
     * the same blob concatenation.
     */
    public final int type;

    public AppCallbacks(int type) {
        this.type = type;
    }

    /**
     * Static, so it needs no instance; it does nothing unless the response code is 0 (OK in Play
     * Billing) and the list is non-null.
     */
    public static void processPurchases(BillingResult billingResult, List purchases) {
        BillingManager billingManager = BillingManager.INSTANCE;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                // Purchases whose purchaseState is 4 are skipped; a JSON with no purchaseState
                // counts as 1 and is processed.
                if (json(purchase).optInt("purchaseState", 1) != 4) {
                    ArrayList productIds = new ArrayList();
                    JSONObject json = json(purchase);
                    // A productIds array wins over a single productId; if neither is present the
                    // list stays empty and the purchase falls through to the profile-id path.
                    if (json.has("productIds")) {
                        JSONArray idArray = json.optJSONArray("productIds");
                        if (idArray != null) {
                            int i = 0;
                            // length is the last index, so an empty array gives -1 and the loop
                            // body never runs; for three ids it adds indexes 0, 1 and 2.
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
                    // Only the first id decides the branch; later ids in a multi-product purchase
                    // are ignored.
                    String productId = (String) CollectionsKt.firstOrNull(productIds);
                    if (productId != null) {
                        // The hash picks a case and equals confirms it; a different string with
                        // the same hash reaches break and is handled as an unknown product.
                        switch (productId.hashCode()) {
                            case -1246500644:
                                if (productId.equals("premium_week")) {
                                    // The durations are 7, 30 and 365 days in milliseconds (7 ×
                                    // 86,400,000 = 604,800,000); the weekly plan records no deal,
                                    // unlike month and year.
                                    BillingManager.INSTANCE.activatePurchase(purchase, 604800000L);
                                    // Moving to the next purchase here keeps a recognised plan
                                    // from also reaching the profile-id deal below.
                                    continue;
                                }
                                break;
                            case -1246441179:
                                if (productId.equals("premium_year")) {
                                    FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                                    String purchaseToken = purchase.getPurchaseToken();
                                    Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
                                    // The completion callback does nothing, so activation does not
                                    // wait for the deal write.
                                    firebaseDataProvider.addUserDeal("premium", purchaseToken, () -> Unit.INSTANCE);
                                    BillingManager.INSTANCE.activatePurchase(purchase, 31536000000L);
                                    continue;
                                }
                                break;
                            case 4257432:
                                if (productId.equals("premium_month")) {
                                    FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                                    String purchaseToken = purchase.getPurchaseToken();
                                    Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
                                    firebaseDataProvider.addUserDeal("basic", purchaseToken, () -> Unit.INSTANCE);
                                    BillingManager.INSTANCE.activatePurchase(purchase, 2592000000L);
                                    continue;
                                }
                                break;
                            case 1793140886:
                                if (productId.equals("recorder_remove_ads")) {
                                    // The ads-removal product sets VIP locally and consumes the
                                    // order, with no deal recorded.
                                    AppUtils.showToastResource(R.string.message_purchase_success);
                                    AppSettings.INSTANCE.setVip(true);
                                    BillingManager.INSTANCE.consumeOrder(purchase.getOrderId());
                                    continue;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Any other product, or a purchase with no id, registers a deal named after
                    // the purchase's profile id (TranscriptionDealHandler buys with the deal id there).
                    AccountIdentifiers idPair = purchase.getAccountIdentifiers();
                    // A purchase with no account identifiers or no profile id produces no action
                    // at all.
                    String dealName = idPair != null ? idPair.getObfuscatedProfileId() : null;
                    if (dealName != null) {
                        FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                        String purchaseToken = purchase.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
                        // The deal is recorded: the order is consumed, VIP may be given, the screens hear a DismissEvent.
                        firebaseDataProvider.addUserDeal(dealName, purchaseToken, new GiveVipAfterPurchase(purchase));
                    }
                }
            }
        }
    }

    /**
     * Passes a successful task's result through and turns any failure into a
     * FirebaseFirestoreException, keeping one that already is one.
     */
    @Override
    public Object then(Task task) {
        try {
            if (task.isSuccessful()) {
                return (Void) task.getResult();
            }
            Exception exception = task.getException();
            if (exception instanceof FirebaseFirestoreException) {
                throw exception;
            }
            // Other exceptions are wrapped with code UNKNOWN, keeping the original as cause and as
            // the message source.
            throw new FirebaseFirestoreException(exception.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, exception);
        } catch (Throwable thrown) {
            // The catch also receives the two throws above, so the exception leaving then is that
            // same object, thrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public Object apply(Object obj) {
        switch (this.type) {
            default: {
                Cursor cursor = (Cursor) obj;
                // Concatenates the blob column of every row into one byte array.
                ArrayList chunks = new ArrayList();
                // A first pass sums the blob sizes so the output is allocated once; an empty
                // cursor gives a zero-length array.
                int total = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    chunks.add(blob);
                    total += blob.length;
                }
                byte[] bytes = new byte[total];
                int size = chunks.size();
                int index = 0;
                int offset = 0;
                // The second pass copies each chunk at the running offset: blobs of 3 and 5 bytes
                // give an 8-byte array, with the second copied from offset 3.
                while (index < size) {
                    byte[] chunk = (byte[]) chunks.get(index);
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
        Intrinsics.checkNotNullParameter(preference, "preference");
        // Logs an event named after the key, so key "theme" gives "setting_other_theme", with the
        // new value as text; returning true lets the preference store the change.
        Telemetry.logEvent("setting_other_" + preference.getKey(), new Pair[]{new Pair("value", newValue.toString())});
        return true;
    }

    @Override
    public String getFormattedValue(float f) {
        // "#.#" shows at most one decimal digit, using DecimalFormat's default half-even rounding
        // and the default locale's separator: 1.56 gives "1.6" and 3.0 gives "3".
        String format = new DecimalFormat("#.#").format(Float.valueOf(f));
        return format;
    }

    public String getMinSdk(Context context) {
        String str = "";
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices, and a null
        // info, get an empty string.
        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            str = String.valueOf(applicationInfo.minSdkVersion);
        }
        return str;
    }

    // The purchase's JSON as Play Billing keeps it (Purchase.getOriginalJson()).
    private static JSONObject json(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson());
        } catch (JSONException e) {
            // Malformed JSON becomes an unchecked IllegalStateException, so callers such as
            // processPurchases need no try block and stop on it.
            throw new IllegalStateException(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable leaves unchanged; the
        // RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
