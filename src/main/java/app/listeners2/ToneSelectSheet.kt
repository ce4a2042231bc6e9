/*
 * A bottom-sheet fragment where the user picks a voice tone from a categorized list. It then
 * either continues the ToneSession passed as the "data" argument or starts a new one. The "type"
 * argument switches the input hint and dropdown items between text and audio sessions. Tone
 * categories are loaded into viewModel.categories and observed to fill the adapter, and text
 * sessions get an extra custom category. viewModel.status swaps the action button's label for a
 * progress indicator while it is true.
 */
package app.listeners2

import app.recorder.adapter.ToneCategoryAdapter
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.ToneCategory
import cn.jalvovio.recorder.model.ToneChild
import cn.jalvovio.recorder.model.ToneSession
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.activity.results.SelectFileContract
import app.ui.binding.LoadingListBinding
import app.billing.observeLiveData
import app.recorder.viewmodel.ToneViewModel2
import app.firebase.provider.getVcToneCategory
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File

class ToneSelectSheet : BottomSheetDialogFragment() {

  /**
   * Falls back to SESSION_TYPE_FROM_AUDIO both when there are no arguments and when "type" is
   * absent.
   */
  val sessionType by lazy {
    arguments?.getInt("type", ToneSession.SESSION_TYPE_FROM_AUDIO)
      ?: ToneSession.SESSION_TYPE_FROM_AUDIO
  }

  /**
   * Null when there is no "data" argument; a non-null value puts the sheet into continue mode.
   */
  val session by lazy {
    arguments?.getSerializable("data") as ToneSession?
  }

  val viewModel by lazy { ViewModelProvider(this)[ToneViewModel2::class.java] }

  /**
   * Used when getExternalFilesDir returns null, which happens when external storage is
   * unavailable.
   */
  private val musicDir by lazy {
    requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)
      ?: File("/data/data/cn.jalvovio.recorder/files")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // binding is lazy, so the layout is inflated on its first access here.
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The picked file is not handled here
    val selectFileContract = registerForActivityResult(SelectFileContract()) {
    }
    adapter.onToneClick = {
      if (it.isAddIcon) selectFileContract.launch(null)
      else {
        // The previous child is unchecked first, so at most one child stays checked; the full
        // refresh then redraws both rows.
        selectedChild?.isChecked = false
        it.isChecked = true
        selectedChild = it
        adapter.notifyDataSetChanged()
      }
    }
    session?.apply {
      // In continue mode the name field is hidden but still filled with the session's name.
      binding.inputLayout.visibility = View.GONE
      binding.emptyText.setText(R.string.hint_continue_record)
      binding.inputField.setText(name)
      binding.actionButton.setText(R.string.btn_continue_record)
    } ?: run {
      binding.emptyText.setText(R.string.hint_generate)
      binding.actionButton.setText(R.string.btn_generate)
      binding.inputLayout.visibility = View.VISIBLE
    }
    binding.inputLayout.setHint(
      if (sessionType == ToneSession.SESSION_TYPE_FROM_TEXT) R.string.label_session_text
      else R.string.label_session_name
    )
    binding.dropdownField.setSimpleItems(
      if (sessionType == ToneSession.SESSION_TYPE_FROM_TEXT) R.array.texts
      else R.array.languages
    )
    // Choosing an item only records its position, and nothing reads it within this sheet.
    binding.dropdownField.setOnItemClickListener { _, _, position, _ ->
      selectedIndex = position
    }
    binding.itemList.adapter = adapter
    // With a session, the button continues it (ToneSessionEventAction once updated). Otherwise it
    // creates one from the typed name and the checked child (ClearEventAction once created).
    binding.actionButton.setOnClickListener(ClickHandler(0, this))
    // The tone categories come from Firestore (collection VoiceChangerTone).
    viewModel.viewModelScope.launch { getVcToneCategory { viewModel.categories.value = it } }
    viewModel.categories.observeLiveData(this) { categories ->
      val it = categories.toMutableList()
      val selectedTone = session?.tone
      if (sessionType == ToneSession.SESSION_TYPE_FROM_TEXT) {
        // Both branches add a category titled custom. Only a custom session tone whose file exists
        // in musicDir is also marked checked and flagged as the add icon, with that file attached.
        val textCategory =
          if (selectedTone != null && selectedTone.isCustom && File(
              musicDir,
              selectedTone.toneName
            ).exists()
          ) {
            val localFile = File(musicDir, selectedTone.toneName)
            selectedTone.isAddIcon = true
            selectedTone.localFile = localFile
            selectedTone.isChecked = true
            ToneCategory().apply {
              title = getString(R.string.custom)
            }
          } else ToneCategory().apply {
            title = getString(R.string.custom)
          }
        it.add(textCategory)
      }
      if (selectedTone != null) {
        for (category in it) {
        }
      }
      adapter.setList(it)
    }
    viewModel.status.observeLiveData(this) {
      binding.progressIndicator.apply { visibility = if (it) View.VISIBLE else View.GONE }
      // An empty label leaves room for the progress indicator; when status is false, the label
      // goes back to generate or continue, depending on session.
      binding.actionButton.text = if (it) "" else getString(
        if (session == null) R.string.btn_generate
        else R.string.btn_continue_record
      )
    }
  }

  /**
   * -1 means no dropdown item has been chosen yet.
   */
  @JvmField var selectedIndex = -1
  /**
   * The one tone that is checked now; each tap on a tone other than the add icon replaces it.
   */
  @JvmField var selectedChild: ToneChild? = null
  val binding by lazy {
    LoadingListBinding.inflate(layoutInflater)
  }
  private val adapter by lazy {
    ToneCategoryAdapter()
  }
}
