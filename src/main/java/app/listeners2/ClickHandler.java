/*
 * Routes clicks from several screens through one View.OnClickListener: the int kind fixed at
 * construction picks a branch of onClick, and target is the screen object that branch casts and
 * drives. Kind and target must be paired by whoever builds the listener, since a mismatched target
 * throws ClassCastException on the first tap. Several branches check input, show a toast resource
 * and return on failure, and otherwise hand work to a view model, activity, service or Telemetry.
 * Kinds 8 and 0 work as a pair around ToneSelectSheet: 8 opens the sheet from ToneSpaceActivity,
 * and 0 validates the sheet's input and creates or updates a tone session. Any kind outside 0 to 9
 * reaches the default branch.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.AudioEffect;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.ToneChild;
import cn.jalvovio.recorder.model.ToneSession;
import cn.jalvovio.recorder.service.PlayerService;
import cn.jalvovio.recorder.ui.activity.AboutUsActivity;
import cn.jalvovio.recorder.ui.activity.AudioEffectActivity;
import cn.jalvovio.recorder.ui.activity.CreateVCTaskActivity;
/* Synthetic lambda classes of the decompiled activity; their bodies are DismissAction ($3) and ErrorHandler ($11), imported below.
import cn.jalvovio.recorder.ui.activity.CreateVCTaskActivity$11;
import cn.jalvovio.recorder.ui.activity.CreateVCTaskActivity$3;
*/
import cn.jalvovio.recorder.ui.activity.DismissAction;
import cn.jalvovio.recorder.ui.activity.ErrorHandler;
import cn.jalvovio.recorder.ui.activity.FeedbackActivity;
import cn.jalvovio.recorder.ui.activity.PlayerActivity;
import cn.jalvovio.recorder.ui.activity.PremiumActivity;
/* Left out: the old recorder (RecordingActivity) exists nowhere in the app; RecordingProActivity records now. See case 7.
import cn.jalvovio.recorder.ui.activity.RecordingActivity;
import cn.jalvovio.recorder.ui.activity.RecordingActivity$10;
import cn.jalvovio.recorder.ui.activity.RecordingActivity$6;
*/
import cn.jalvovio.recorder.ui.activity.ToneSpaceActivity;
import cn.jalvovio.recorder.wave.AudioSampler;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import app.firebase.provider.FirebaseDataProvider;
import app.firebase.provider.ResultFalseLambda;
import app.firebase.provider.UpdateSessionContinuation;

import app.recorder.viewmodel.AudioTranscriptViewModel;
import cn.jalvovio.recorder.viewmodel.BooleanStateSetter;
import app.recorder.viewmodel.DispatcherSet;
import app.recorder.viewmodel.ExportViewModel;

import app.recorder.viewmodel.ModelDownloadViewModel;
import app.recorder.viewmodel.RecordTagViewModel;
import app.recorder.viewmodel.RecordingViewModel;
import app.recorder.viewmodel.ResultListViewModel;
import app.recorder.viewmodel.ToneViewModel2;
import app.firebase.provider.UpgradeDismissAction;

import app.ui.binding.ButtonPagerBinding;
import app.ui.binding.CoordinatorPagerBinding;
import app.ui.binding.EditorPlaybackBinding;
import app.ui.binding.InputFormBinding;

import app.billing.AppExtensionsKt;
import app.billing.AppUtils;
import app.billing.AudioConstants;
import app.billing.AudioPlayer;
import app.billing.ActivityTracker;
/* app.billing.ContextHelper exists nowhere; case 0 formats the file size with android.text.format.Formatter.
import app.billing.ContextHelper;
*/
import app.billing.Telemetry;

import app.ui2.RecordSelectFragment;
import app.ui2.RecordingFragment;
import app.ui2.TranscriptionFragment;
/* Synthetic lambda classes of the decompiled fragments; their bodies are RefreshSummaryAction ($20), TranscriptionErrorHandler ($27) and WaveTagAddLambda ($5), imported below.
import app.ui2.TranscriptionFragment$20;
import app.ui2.TranscriptionFragment$27;
import app.ui2.RecordingFragment$5;
*/
import app.ui2.RefreshSummaryAction;
import app.ui2.TranscriptionErrorHandler;
import app.ui2.WaveTagAddLambda;
import app.ui2.VoiceModelTabsFragment;

/* app.store.Product is PremiumViewModel.Plan, the plans PremiumActivity lists (case 6).
import app.store.Product;
*/
import app.recorder.viewmodel.PremiumViewModel;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 9 have their own cases, and every other value, negative ones included, runs the
     * default TranscriptionFragment branch.
     */
    public final int kind;
    /**
     * Its type depends on kind, e.g. kind 5 needs a PlayerActivity and kind 9 a RecordingFragment;
     * a null target passes the cast and then fails the checkNotNullParameter call.
     */
    public final Object target;

    /**
     * Both values are stored as given; nothing checks that target suits kind until a click
     * arrives.
     */
    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: {
                ToneSelectSheet sheet = (ToneSelectSheet)target;
                Intrinsics.checkNotNullParameter(sheet, "this$0");

                // The branch runs only when the view model's status value is not Boolean.TRUE;
                // null and FALSE both proceed, so taps made while it holds TRUE fall through to
                // the break with no toast.
                if (!Intrinsics.areEqual(sheet.getViewModel().status.getValue(), Boolean.TRUE)) {

                    // The session name is the raw field text: null text and "" both count as
                    // missing, while a name made only of spaces passes because only the length is
                    // tested.
                    Editable text = (Editable)sheet.getBinding().inputField.getText();
                    boolean flag1 = false;
                    String s2;

                    if (text != null)
                        s2 = text.toString();
                    else
                        s2 = null;

                    if (s2 == null || s2.length() == 0) {
                        flag1 = true;
                    }
                    if (flag1) {
                        AppUtils.showToastResource(R.string.toast_enter_session_name);
                        return;
                    }

                    // A language or gender choice is demanded only when creating, and
                    // selectedIndex -1 means no list item has been tapped in the sheet.
                    if (sheet.getSession() == null) {
                        if (sheet.selectedIndex == -1) {
                            // Text sessions ask for a language, every other session type for a
                            // gender.
                            AppUtils.showToastResource(sheet.getSessionType() == ToneSession.Companion.getSESSION_TYPE_FROM_TEXT()
                                    ? R.string.toast_enter_session_language : R.string.toast_enter_session_gender);
                            return;
                        }
                    }

                    // A tone is required on both the create and the update path.
                    ToneChild child = sheet.selectedChild;
                    if (child == null) {
                        AppUtils.showToastResource(R.string.toast_choose_tone);
                        return;
                    }

                    /* Read of a Kotlin lazy delegate (unused); Telemetry.logEvent below reaches analytics itself.
                    Lazy analytics = Telemetry.analytics;
                    */

                    String s = "tone_space_create_seesion";

                    // Create and update log under different event names, picked by whether the
                    // sheet holds a session.
                    if (sheet.getSession() != null)
                        s = "tone_space_update_seesion";

                    // The four parameters always go out in this order, and fileSize stays "" when
                    // the tone has no local file.
                    Pair[] params = new Pair[4];
                    params[0] = new Pair<>("tone", child.getToneName());
                    params[1] = new Pair<>("type", String.valueOf(sheet.getSessionType()));
                    params[2] = new Pair<>("isCustom", String.valueOf(child.isCustom()));

                    File file = child.getLocalFile();

                    String s4 = "";
                    // File.length() returns 0 for a file that does not exist, so a stale path logs
                    // a zero size instead of failing.
                    if (file != null) {
                        /* Read of a lazy helper (unused) of the missing ContextHelper.
                        Lazy helper = ContextHelper.lazyInstance;
                        */
                        s4 = android.text.format.Formatter.formatFileSize(sheet.requireContext(), file.length());
                    }
                    params[3] = new Pair<>("fileSize", s4);

                    // The event is logged before any save starts, so it is recorded even when the
                    // save later fails.
                    Telemetry.logEvent(s, params);

                    if (sheet.getSession() == null)
                    {
                        ToneSelectSheet toneSelectSheet2 = sheet;
                        String s3;
                        // For text sessions selectedIndex indexes R.array.texts and must be within
                        // its range; other types pass the index itself as text, e.g. index 2
                        // becomes "2".
                        if (toneSelectSheet2.getSessionType() == ToneSession.Companion.getSESSION_TYPE_FROM_TEXT())
                            s3 = sheet.getResources().getStringArray(R.array.texts)[sheet.selectedIndex];
                        else
                            s3 = String.valueOf(sheet.selectedIndex);

                        ToneViewModel2 pthViewModel = sheet.getViewModel();
                        Intrinsics.checkNotNullExpressionValue(s3, "otherSelector");
                        int i2 = sheet.getSessionType();

                        ClearEventAction onCreatedCallback = new ClearEventAction(sheet);
                        // getClass() only forces a NullPointerException on a null view model and
                        // its result is unused, as with the provider below.
                        pthViewModel.getClass();
                        FirebaseDataProvider firebaseService = FirebaseDataProvider.INSTANCE;
                        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(pthViewModel);

                        // One BooleanStateSetter goes both to ResultFalseLambda and to the
                        // coroutine itself, so the error path and the normal path act on the same
                        // view model.
                        BooleanStateSetter stateSetter = new BooleanStateSetter(pthViewModel);

                        firebaseService.getClass();
                        Intrinsics.checkNotNullParameter(viewModelScope, "viewModelScope");
                        // Runs on the view model scope, so the work is cancelled together with the
                        // view model. Errors go to ResultFalseLambda, and onCreatedCallback is
                        // handed to the coroutine.
                        ListenerLaunch.runAddToneSession(viewModelScope, new ResultFalseLambda(stateSetter), i2, child, stateSetter, s2, s3, onCreatedCallback);
                        // Returning here keeps the create path from also running the update steps
                        // below.
                        return;
                    }
                    // The previous tone name is read before setTone replaces the tone, so the
                    // update receives both old and new tones; it stays null when the session had
                    // no tone.
                    String previousToneName = null;
                    ToneSession session2 = sheet.getSession();
                    if (session2 != null) {
                        ToneChild tone = session2.getTone();
                        if (tone != null)
                            previousToneName = tone.getToneName();
                    }
                    ToneSession session3 = sheet.getSession();
                    if (session3 != null) {

                        // The session is edited in place before saving, so the sheet's object
                        // already carries the new name and tone even if the update then fails.
                        session3.setName(s2);
                    }
                    ToneSession session4 = sheet.getSession();
                    if (session4 != null) {

                        session4.setTone(child);
                    }
                    ToneViewModel2 pthViewModel1 = sheet.getViewModel();
                    ToneSession session5 = sheet.getSession();
                    // Non-null on this path because the create case returned above; the check
                    // throws if the session was cleared between the reads.
                    Intrinsics.checkNotNull(session5);

                    ToneSessionEventAction onUpdatedCallback = new ToneSessionEventAction(sheet);
                    pthViewModel1.getClass();
                    CoroutineScope viewModelScope1 = ViewModelKt.getViewModelScope(pthViewModel1);
                    BooleanStateSetter stateSetter1 = new BooleanStateSetter(pthViewModel1);

                    Intrinsics.checkNotNullParameter(viewModelScope1, "viewModelScope");
                    // Like creation this runs on the view model scope with ResultFalseLambda for
                    // errors, but the work is an UpdateSessionContinuation built from the previous
                    // tone name, the edited session, the state setter and ToneSessionEventAction.
                    FirebaseDataProvider.runIO(viewModelScope1, new ResultFalseLambda(stateSetter1), new UpdateSessionContinuation(previousToneName, session5, stateSetter1, onUpdatedCallback, null));
                    return;
                }
                // Reached only when status was TRUE, since every other path in this case returns.
                break;
            }
            case 1: {
                AboutUsActivity context1 = (AboutUsActivity)target;
                Intrinsics.checkNotNullParameter(context1, "this$0");
                try {
                    // ACTION_SENDTO with a bare "mailto:" URI matches only apps that handle mail;
                    // the recipient list holds just AppUtils.CONTACT_EMAIL, with empty subject and
                    // body.
                    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {AppUtils.CONTACT_EMAIL});
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    context1.startActivity(intent);
                } catch (Exception e) {
                    AppUtils.showToastResource(R.string.email_app_not_found);
                    e.printStackTrace();
                    Telemetry.recordException(e);
                }
                break;
            }
            case 2: {
                AudioEffectActivity activity1 = (AudioEffectActivity)target;
                Intrinsics.checkNotNullParameter(activity1, "this$0");

                // An effect must be chosen first; without one the tap only shows a toast.
                if (((ExportViewModel)activity1.getViewModel()).effect == null)
                {
                    AppUtils.showToastResource(R.string.error_tip_no_effect);
                    return;
                } else {
                    // Playback, when a player exists, is paused before either export path starts.
                    AudioPlayer player = activity1.getPlayer();
                    if (player != null) {
                        player.pause();
                    }

                    ExportViewModel exportViewModel = (ExportViewModel)activity1.getViewModel();
                    AudioEffect effect = exportViewModel.effect;
                    Intrinsics.checkNotNull(effect);

                    // With no record loaded the tap ends after the pause.
                    Record record = (Record)exportViewModel.recordLiveData.getValue();
                    if (record != null)
                    {
                        /* Read of a lazy helper (unused) of the missing ContextHelper.
                        Lazy helper = ContextHelper.lazyInstance;
                        */
                        String s = record.getFormat();
                        String[] supportedFormats = AudioConstants.SUPPORTED_EXTENSIONS;
                        String s1;
                        if (s != null) {
                            // Lower-casing with Locale.ROOT makes the check case-insensitive
                            // without locale rules such as the Turkish dotless i, e.g. "WAV"
                            // becomes "wav" and matches if "wav" is listed.
                            s1 = s.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(s1, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        } else
                            s1 = null;

                        // A record with no format compares as null, so it takes the dialog path
                        // unless the list holds a null entry.
                        if (kotlin.collections.ArraysKt.contains(supportedFormats, s1))
                        {
                            // A supported format is exported at once, with null as the third
                            // argument.
                            exportViewModel.exportRecord(effect, record, null);
                        } else {
                            // Otherwise the supported formats are offered through the top
                            // activity, and DialogClickListener kind 0 receives the pick. With no
                            // tracked activity the tap does nothing.
                            ActivityTracker tracker = ActivityTracker.INSTANCE;
                            Activity activity = ActivityTracker.getTopActivity();
                            if (activity != null) {
                                com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity);
                                builder.setTitle(R.string.title_format_save);
                                // Checked item -1 shows the list with nothing preselected.
                                builder.setSingleChoiceItems((CharSequence[])supportedFormats, -1, new app.recorder.viewmodel.DialogClickListener(0, exportViewModel, effect, record));
                                builder.show();
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter((Object)(CreateVCTaskActivity)target, "this$0");
                CreateVCTaskActivity voiceChangerActivity = (CreateVCTaskActivity)target;

                // On page 1 the model's library list must contain "libvoicechanger"; otherwise
                // this tap only starts downloadModel with DismissAction and ErrorHandler bound to
                // the activity, and submitTasks is not called in it.
                if (((ButtonPagerBinding) voiceChangerActivity.getBinding()).viewPager.getCurrentItem() == 1) {
                    if (!((AudioTranscriptViewModel)voiceChangerActivity.getViewModel()).getModelInfo().getLibraries().contains("libvoicechanger")) {
                        ((AudioTranscriptViewModel) voiceChangerActivity.getViewModel()).downloadModel(new DismissAction(voiceChangerActivity), new ErrorHandler(voiceChangerActivity));
                    } else {
                        voiceChangerActivity.submitTasks();
                    }
                } else {
                    // On any other page a tone chosen in fragment 0 is required before moving on.
                    ToneChild pth = ((VoiceModelTabsFragment)voiceChangerActivity.getFragment(0)).selectedChild;
                    if (pth == null) {
                        AppUtils.showToastResource(R.string.toast_choose_tone);
                        return;
                    } else {
                        RecordSelectFragment fragment2 = (RecordSelectFragment)voiceChangerActivity.getFragment(1);
                        // res1 names the tone's own gender and res2 the other one, so a male tone
                        // gives the arguments (male, pitch, female, male); their order must match
                        // the placeholders in vc_task_pitch_tips.
                        boolean isMale = pth.isMale();
                        int res1;
                        if (isMale) {
                            res1 = R.string.male;
                        } else {
                            res1 = R.string.female;
                        }
                        int res2;
                        if (isMale) {
                            res2 = R.string.female;
                        } else {
                            res2 = R.string.male;
                        }
                        TextView infoText = fragment2.getHeaderBinding().helperText;
                        Object[] formatArgs = new Object[4];
                        String string = fragment2.getString(res1);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(res)");
                        // Each argument is wrapped by toRedHtml and the whole string goes through
                        // Html.fromHtml, so the markup is rendered rather than shown as text.
                        formatArgs[0] = AppExtensionsKt.toRedHtml(string);
                        formatArgs[1] = AppExtensionsKt.toRedHtml(String.valueOf(pth.getTonePitch()));
                        String string1 = fragment2.getString(res2);
                        Intrinsics.checkNotNullExpressionValue(string1, "getString(res)");
                        formatArgs[2] = AppExtensionsKt.toRedHtml(string1);
                        String string2 = fragment2.getString(res1);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(res)");
                        formatArgs[3] = AppExtensionsKt.toRedHtml(string2);
                        // The header text is set before switching to page 1, so that page appears
                        // with the tip already filled in.
                        infoText.setText(Html.fromHtml(fragment2.getString(R.string.vc_task_pitch_tips, formatArgs)));
                        ((ButtonPagerBinding) voiceChangerActivity.getBinding()).viewPager.setCurrentItem(1);
                    }
                }
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter((Object)(FeedbackActivity)target, "this$0");
                FeedbackActivity feedbackFragment = (FeedbackActivity)target;

                // A null or empty second input blocks submission.
                // String.valueOf turns a null first input into "null".
                Editable text = ((InputFormBinding)feedbackFragment.getBinding()).secondInput.getText();
                String s1;
                if (text != null) {
                    s1 = text.toString();
                } else {
                    s1 = null;
                }

                if (s1 == null || s1.length() == 0) {
                    AppUtils.showToastResource(R.string.toast_input_feedback);
                } else {
                    String s = String.valueOf(((InputFormBinding)feedbackFragment.getBinding()).firstInput.getText());

                    ((DispatcherSet)feedbackFragment.getViewModel()).getClass();
                    // commitFeedback gets the second input first and the first input second, with
                    // "feedback" as the third value.
                    FirebaseDataProvider.INSTANCE.commitFeedback(s1, s, "feedback");

                    // The activity closes as soon as commitFeedback returns; no result from it is
                    // checked.
                    feedbackFragment.finish();
                }
                break;
            }
            case 5: {
                PlayerActivity activity = (PlayerActivity)target;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // With playerService null the tap does nothing.
                PlayerService playerService = activity.playerService;
                if (playerService != null) {
                    // seekBy(-5000L) moves playback back by 5000 position units and returns the
                    // new position, which the waveform view then follows so both show the same
                    // point.
                    long position = playerService.seekBy(-5000L);

                    if (activity.getWaveformView() != null) activity.getWaveformView().seekTo(position);
                }
                break;
            }
            case 6: {
                PremiumActivity activity2 = (PremiumActivity)target;
                Intrinsics.checkNotNullParameter(activity2, "this$0");

                PremiumViewModel.Plan premiumPlan = null;
                // A linear scan finds the first plan whose product id is "premium_month"; a null
                // product list or no match leaves premiumPlan null.
                Object planDetails = ((PremiumViewModel)activity2.getViewModel()).getProducts().getValue();
                if (planDetails != null) {
                    Iterator iterator = ((Iterable)planDetails).iterator();
                    Object plan;
                    while (true) {
                        if (!iterator.hasNext()) {
                            plan = null;
                            break;
                        } else {
                            plan = iterator.next();
                            if (Intrinsics.areEqual(((PremiumViewModel.Plan)plan).getProductId(), "premium_month")) {
                                break;
                            }
                        }
                    }
                    premiumPlan = (PremiumViewModel.Plan)plan;
                }

                // The plan is stored even when null, clearing any earlier choice, and it is set
                // before updatePlanSelection so the refresh reads the new plan.
                activity2.setSelectedPlan(premiumPlan);
                activity2.updatePlanSelection();

                break;
            }
            case 7: {
/* Left out: the old recorder (RecordingActivity and its tag lambdas $6/$10) exists nowhere in the app; RecordingProActivity records now (its bookmarks are ActionClickListener kind 10).
                RecordingActivity fragment3 = (RecordingActivity)target;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                BookmarkSheet builder = new BookmarkSheet(fragment3);

                // Tags are read from the LiveData once, at tap time.
                builder.tags = ((RecordTagViewModel)fragment3.viewModelLazy.getValue()).tags.getValue();
                builder.onTagDelete = new RecordingActivity$10(fragment3);
                builder.onTagRename = new RecordingActivity$6(fragment3);
                builder.show();
*/
                break;
            }
            case 8: {
                ToneSpaceActivity activity3 = (ToneSpaceActivity)target;
                Intrinsics.checkNotNullParameter(activity3, "this$0");

                // The current page index is handed to the sheet under "type", with "data" set to
                // null.
                int currentItem = ((CoordinatorPagerBinding)activity3.getBinding()).viewPager.getCurrentItem();

                Bundle bundle = new Bundle();

                bundle.putInt("type", currentItem);
                bundle.putSerializable("data", null);

                ToneSelectSheet sheet = new ToneSelectSheet();

                sheet.setArguments(bundle);
                androidx.fragment.app.FragmentManager supportFragmentManager = activity3.getSupportFragmentManager();
                // The "CreatePthSessionSheet" tag names the sheet in the activity's fragment
                // manager, where it can later be found by that tag.
                sheet.show(supportFragmentManager, "CreatePthSessionSheet");
                break;
            }
            case 9: {
                RecordingFragment voiceChangerFragment1 = (RecordingFragment)target;
                Intrinsics.checkNotNullParameter(voiceChangerFragment1, "this$0");

                RecordTagViewModel tagViewModel = (RecordTagViewModel)voiceChangerFragment1.getTagViewModel().getValue();
                // The record id falls back to 0 when no record is loaded or its id is null, and
                // the offset falls back to 0 when waveConfig holds no sampler; e.g. no record and
                // no sampler add a tag at (0, 0).
                Record record = ((RecordingViewModel) voiceChangerFragment1.getViewModel()).getRecord().getValue();
                long l = 0L;
                Long id;
                long recordId;
                if (record != null && (id = record.getId()) != null) {
                    recordId = id;
                } else {
                    recordId = 0L;
                }
                AudioSampler sampler = ((RecordingViewModel) voiceChangerFragment1.getViewModel()).waveConfig.getValue();
                tagViewModel.addTag(recordId, sampler != null ? sampler.getStartOffset() : l, new WaveTagAddLambda(voiceChangerFragment1));
                break;
            }
            default: {
                TranscriptionFragment fragment1 = (TranscriptionFragment)target;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                // As on the voice changer's page 1, recognition starts only when "libsherpa" is
                // among the model's libraries; otherwise the tap starts downloadModel with
                // RefreshSummaryAction and TranscriptionErrorHandler, and startRecognition is not
                // called in it.
                if (!((ModelDownloadViewModel) fragment1.getViewModel()).getModelInfo().getLibraries().contains("libsherpa")) {
                    ((ModelDownloadViewModel)fragment1.getViewModel()).downloadModel(new RefreshSummaryAction(fragment1), new TranscriptionErrorHandler(fragment1));
                } else {
                    fragment1.startRecognition();
                }
                break;
            }
        }
    }
}
