/*
 * Carries out one of six click behaviours, chosen by the integer actionId fixed at construction,
 * and uses target and argument as the two objects that behaviour works on. Codes 0 to 4 reset and
 * toggle an effect group, gate a session-detail action on points, submit the uninstall survey and
 * open the app's system settings, flip a model download's busy state, and send a star rating. Any
 * other code forwards the click to a BaseQuickAdapter item-click listener. Each branch casts
 * target and argument to the types it expects and null-checks them, so whoever builds the listener
 * must pair every code with matching objects.
 */
package app.recorder.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.billing.AppUtils;
/* the survey is sent by FirebaseDataProvider.commitUninstallReasons
import app.firebase.provider.commitUninstallReason;
*/
import app.firebase.provider.FirebaseDataProvider;
import cn.jalvovio.recorder.R;
import app.ui2.TranscriptionFragment;
import cn.jalvovio.recorder.model.CustomAudioEffectNode;
import cn.jalvovio.recorder.model.EffectExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import cn.jalvovio.recorder.model.UninstallReason;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;
import cn.jalvovio.recorder.ui.activity.UninstallActivity;
import app.recorder.viewmodel.ModelDownloadViewModel;
import app.recorder.viewmodel.UninstallReasonViewModel;
import app.ui.binding.CardItemBinding;
import app.ui.binding.EditableListBinding;
import app.ui.binding.RatingFormBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * All three fields are final, so a given instance runs the same branch on the same objects every
 * time its view is clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4 falls through to the adapter
     * item-click forwarding.
     */
    public final int actionId;
    /**
     * Its type depends on the code: for example, code 1 expects a SessionDetailActivity here and
     * an ActivityResultLauncher in argument, and a mismatch throws ClassCastException only when
     * the view is clicked.
     */
    public final Object target;
    public final Object argument;

    public ActionClickListener(Object target, int actionId, Object argument) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Copies the fields into locals and runs exactly one branch; every branch returns, so nothing
     * runs after the switch.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.actionId;
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                // A null passes the cast but fails the Intrinsics check just below, so the click
                // throws before any node is touched.
                BaseNode effectNode = (BaseNode) target;
                EffectExpandProvider effectExpandProvider = (EffectExpandProvider) argument;
                Intrinsics.checkNotNullParameter(effectNode, "$item");
                Intrinsics.checkNotNullParameter(effectExpandProvider, "this$0");
                EffectExpandNode effectExpandNode = (EffectExpandNode) effectNode;
                // Only CustomAudioEffectNode children are collected and reset; other child types
                // keep their state. Example: a group with two custom nodes and one other child
                // resets two.
                Iterable<BaseNode> childNodes = (Iterable) effectExpandNode.getChildNodes();
                ArrayList<CustomAudioEffectNode> customNodes = new ArrayList<>();
                for (Object child : childNodes) {
                    if (child instanceof CustomAudioEffectNode) {
                        customNodes.add((CustomAudioEffectNode) child);
                    }
                }
                for (CustomAudioEffectNode customAudioEffectNode : customNodes) {
                    customAudioEffectNode.reset();
                }
                // The reset happens inline, while the expand toggle is handed to
                // AppUtils.postDelayed with a zero delay instead of being run here.
                AppUtils.INSTANCE.postDelayed(0L, new ExpandNodeToggle(effectExpandNode, effectExpandProvider));
                // The change callback fires only for a group whose open flag is set, so resetting
                // a group that is switched off notifies nobody.
                if (effectExpandNode.isOpen()) {
                    EffectAdapter effectAdapter = (EffectAdapter) effectExpandProvider.getAdapter();
                    if (effectAdapter != null) {
                        Function0<Unit> function0 = effectAdapter.onEffectChanged;
                        if (function0 != null) {
                            function0.invoke();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                SessionDetailActivity sessionDetailActivity = (SessionDetailActivity) target;
                ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) argument;
                int detailIndex = SessionDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sessionDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(activityResultLauncher, "$resultLauncher");
                long maxDuration = sessionDetailActivity.getMaxDuration();
                // The launcher gets a null input only when the points check fails for the
                // session's maximum duration; with enough points this click does nothing.
                if (!sessionDetailActivity.checkPointsEnough(maxDuration)) {
                    activityResultLauncher.launch(null);
                    return;
                }
                return;
            case 2:
                // The uninstall survey's submit button.
                UninstallActivity uninstallActivity = (UninstallActivity) target;
                EditableListBinding editableListBinding = (EditableListBinding) argument;
                int uninstallIndex = UninstallActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(uninstallActivity, "this$0");
                Intrinsics.checkNotNullParameter(editableListBinding, "$this_apply");
                UninstallReasonViewModel uninstallReasonViewModel = (UninstallReasonViewModel) uninstallActivity.getViewModel();
                String comments = editableListBinding.editText.getText().toString();
                uninstallReasonViewModel.getClass();
                Intrinsics.checkNotNullParameter(comments, "comments");
                // reasons stays null if the LiveData holds no list and becomes an empty list if
                // nothing is checked; the test below treats both the same way.
                List<UninstallReason> reasonList = uninstallReasonViewModel.getReasons().getValue();
                ArrayList<String> reasons = null;
                if (reasonList != null) {
                    ArrayList<UninstallReason> checkedReasons = new ArrayList<>();
                    for (UninstallReason reason : reasonList) {
                        if (reason.isCheck()) {
                            checkedReasons.add(reason);
                        }
                    }
                    reasons = new ArrayList<>(checkedReasons.size());
                    for (UninstallReason reason : checkedReasons) {
                        reasons.add(reason.getReason());
                    }
                }
                // Sends only when at least one reason is checked or the comment text is non-empty.
                // Example: nothing checked and blank text skips the upload, while blank text with
                // one checked reason sends that reason; text with a null list passes null reasons.
                if (!(reasons == null || reasons.isEmpty()) || comments.length() > 0) {
                    FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                    firebaseDataProvider.getClass();
                    /* the survey is sent through FirebaseDataProvider.commitUninstallReasons
                    FirebaseDataProvider.commitUninstallReasons$default(firebaseDataProvider, null, null, new commitUninstallReason(reasons, comments, null), 3);
                    */
                    firebaseDataProvider.commitUninstallReasons(reasons, comments);
                }
                // Runs whether or not the survey was sent, so submitting always ends on the system
                // app-details screen for this package.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", uninstallActivity.getPackageName(), null));
                intent.addFlags(268435456);
                uninstallActivity.startActivity(intent);
                return;
            case 3:
                TranscriptionFragment transcriptionFragment = (TranscriptionFragment) target;
                CardItemBinding cardItemBinding = (CardItemBinding) argument;
                Intrinsics.checkNotNullParameter(transcriptionFragment, "this$0");
                Intrinsics.checkNotNullParameter(cardItemBinding, "$headerBinding");
                // A missing busy value counts as false, so the first click on a fresh model sets
                // busy to true.
                Boolean current = ((ModelDownloadViewModel) transcriptionFragment.getViewModel()).getBusy().getValue();
                if (current == null) {
                    current = Boolean.FALSE;
                }
                boolean busy = !current.booleanValue();
                // The icon is chosen from the new value, not the old one: turning busy on shows
                // the stop icon and turning it off shows the play icon.
                int iconRes = busy ? R.drawable.ic_stop_circle : R.drawable.ic_play;
                cardItemBinding.imageView.setImageResource(iconRes);
                ((ModelDownloadViewModel) transcriptionFragment.getViewModel()).getBusy().setValue(Boolean.valueOf(busy));
                return;
            case 4:
                RatingFormBinding ratingFormBinding = (RatingFormBinding) target;
                AlertDialog alertDialog = (AlertDialog) argument;
                Intrinsics.checkNotNullParameter(ratingFormBinding, "$binding");
                // String.valueOf turns a null text into the string "null" instead of throwing.
                String feedback = String.valueOf(ratingFormBinding.inputField.getText());
                // The float rating is joined into the tag text, so a four-star rating produces
                // "rate:4.0".
                FirebaseDataProvider.INSTANCE.commitFeedback(feedback, "rate:" + ratingFormBinding.ratingBar.getRating(), "rate");
                // The dialog closes only after commitFeedback returns.
                alertDialog.dismiss();
                return;
            default:
                RecyclerView.ViewHolder viewHolder = (BaseViewHolder) target;
                BaseQuickAdapter adapter = (BaseQuickAdapter) argument;
                Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // -1 means the holder is not bound to an adapter position at the moment, so the
                // click is dropped.
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    // Adapter positions count the header row and data positions do not: with a
                    // header, adapter position 3 becomes item 2; without one it stays 3.
                    int position = bindingAdapterPosition - (adapter.hasHeaderLayout() ? 1 : 0);
                    Intrinsics.checkNotNullExpressionValue(view, "v");
                    // With no item-click listener registered, the click is ignored.
                    com.chad.library.adapter.base.listener.OnItemClickListener clickListener = adapter.getOnItemClickListener();
                    if (clickListener != null) {
                        clickListener.onItemClick(adapter, view, position);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
