/*
 * Handles the buttons of two dialogs, chosen by kind: kind 0 starts a purchase of the
 * ProductDetails held in a shared Ref.ObjectRef, and any other kind saves a slider value as a
 * session's pitch and asks the view model to request that session. first and second hold the
 * objects the branch casts, and dialog is the one it closes.
 */
package app.listeners2;

import android.view.View;

import cn.jalvovio.recorder.model.ToneSession;
import cn.jalvovio.recorder.ui.activity.NoOpAction;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.recorder.viewmodel.MainViewModel;
import app.recorder.viewmodel.SessionViewModel;

import app.ui.binding.SliderBinding;

import app.billing.BillingManager;
import app.billing.BuyFlowCoroutine;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

import com.android.billingclient.api.ProductDetails;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;
    public final AlertDialog dialog;

    /**
     * Arguments come in a different order from the fields, with kind last; callers must pass first
     * and second of the types the chosen kind casts to.
     */
    public DialogClickListener(Object first, Object second, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;

        AppCompatDialog dialog = this.dialog;
        Object second = this.second;
        Object first = this.first;

        switch (i) {
            case 0:
                Ref.ObjectRef objectRef = (Ref.ObjectRef)first;
                AdsRemovalController adsRemovalController = (AdsRemovalController)second;
                Intrinsics.checkNotNullParameter(objectRef, "$removeAdDetail");
                Intrinsics.checkNotNullParameter(adsRemovalController, "this$0");

                // The holder is read at tap time, so details loaded after the dialog was built are
                // used; while it is still null the tap does nothing and the dialog stays open.
                ProductDetails product = (ProductDetails)objectRef.element;
                if (product != null)
                {
                    ((MainViewModel)adsRemovalController.getViewModel()).getClass();
                    AppCompatActivity activity = adsRemovalController.getActivity();
                    Intrinsics.checkNotNullParameter(activity, "activity");

                    BillingManager billingManager = BillingManager.INSTANCE;

                    // The buy flow runs on GlobalScope with the main dispatcher, so it is not
                    // cancelled when the screen or view model goes away.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) new BuyFlowCoroutine(product, activity, null, null, null));

                    dialog.dismiss();
                }
                break;
            default:
                SessionDetailActivity sessionDetail = (SessionDetailActivity)first;
                SliderBinding binding = (SliderBinding)second;
                Intrinsics.checkNotNullParameter(sessionDetail, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");

                ToneSession session = sessionDetail.getSession();
                if (session != null) {
                    // The slider's float value is cast to int, which truncates, e.g. 3.7 becomes
                    // 3.
                    session.setPitch((int) binding.slider.getValue());
                }
                // The pitch text is refreshed after setPitch so it shows the new value; the
                // session request then runs after the dialog is closed, with NoOpAction as its
                // callback.
                sessionDetail.updatePitchText();
                dialog.dismiss();

                ToneSession session2 = sessionDetail.getSession();
                if (session2 != null) {
                    ((SessionViewModel) sessionDetail.getViewModel()).requestSession(session2, new NoOpAction());
                }
                break;
        }
    }
}
