/*
 * Builds and shows a settings dialog from an inflated SwitchFormBinding, whose views are wired to
 * listeners that share two Ref.IntRef holders for the source and target language choices. The
 * positive button's SettingsDialogListener gets those same holders, the binding and an
 * ActivityHost wrapping a SubmitCorrectionLambda for the record. This lets the OK handler see what
 * the form's listeners stored.
 */
package app.ui2

import app.listeners2.ActivityHost
import app.listeners2.DismissClickListener as DismissListener
import app.listeners2.SettingsDialogListener
import app.listeners2.ItemClickListener
import app.listeners2.LanguageSwitchListener
import app.listeners2.LanguageItemClickListener
import app.listeners2.ActionClickListener
import app.recorder.adapter.ActionClickListener2
import app.ui.binding.SwitchFormBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

class ShowFormDialogAction(
    private val fragment: TranscriptionFragment,
    private val record: Record,
) : (() -> Unit) {

    override fun invoke() {
        val context = fragment.requireActivity()
        val submitAction = SubmitCorrectionLambda(fragment, record)

        val activityHost = ActivityHost(context, submitAction)

        val switchFormBinding = SwitchFormBinding.inflate(context.layoutInflater)

        // Both holders start at -1 until a listener stores a value. The same objects are passed by
        // reference to the item listeners and to the OK listener.
        val sourceLangSettings = Ref.IntRef().apply { element = -1 }
        val targetLangSettings = Ref.IntRef().apply { element = -1 }

        with(switchFormBinding) {
            sourceLanguage.setOnItemClickListener(ItemClickListener(0, sourceLangSettings))

            sourceLanguageSwitchView.setOnClickListener(ActionClickListener(0, switchFormBinding))

            targetLanguageSwitchView.setOnClickListener(ActionClickListener2(3, switchFormBinding))

            twoWaySwitchButton.setOnCheckedChangeListener(LanguageSwitchListener(switchFormBinding, targetLangSettings))

            targetLanguage.setOnItemClickListener(LanguageItemClickListener(targetLangSettings))
        }

        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.title_preference)
            .setView(switchFormBinding.root)
            .setPositiveButton(R.string.ok, SettingsDialogListener(activityHost, sourceLangSettings, targetLangSettings, switchFormBinding))
            .setOnDismissListener(DismissListener(0))
            .show()
    }
}
