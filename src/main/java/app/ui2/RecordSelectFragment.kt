/*
 * Shows a read-only list of recordings to convert, with a centered hint and a header form above
 * the rows. The form holds a folder dropdown and a pitch slider, and its binding is built lazily
 * from its own layout. observeViewModel fills the dropdown from recordDirs, and loadData starts
 * the directory load on the IO dispatcher. A Record passed in the arguments under "data" is
 * appended as a row.
 */
package app.ui2

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.billing.AppSettings
import app.billing.observeLiveData
import app.listeners2.ItemClickListener
import app.recorder.adapter.RecordAdapter
import app.recorder.viewmodel.AudioTranscriptViewModel
import app.recorder.viewmodel.getAllDirs
import app.ui.binding.PairedListBinding
import app.ui.binding.SliderFormBinding
import app.ui2.FragmentCallbacks
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class RecordSelectFragment : BaseFragment<ViewBinding, AudioTranscriptViewModel>() {
  public val adapter: RecordAdapter = RecordAdapter()

  // Header with the folder picker and the pitch slider
  val headerBinding: SliderFormBinding by lazy<SliderFormBinding> {
    val view = layoutInflater.inflate(R.layout.layout_slider_form, null, false)
    // missingId always names the view about to be looked up, so a failed lookup reports that view
    // by name; a present slider with an absent input layout reports form_input_layout.
    var missingId = R.id.form_slider
    val slider = ViewBindings.findChildViewById<Slider>(view, R.id.form_slider)
    if (slider != null) {
      missingId = R.id.form_input_layout
      val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.form_input_layout)
      if (inputLayout != null) {
        missingId = R.id.dropdown_field
        val dropdownField = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, R.id.dropdown_field)
        if (dropdownField != null) {
          missingId = R.id.helper_text
          val textView = ViewBindings.findChildViewById<TextView>(view, R.id.helper_text)
          if (textView != null) {
            // This is reached only when all four child views exist, and the root is cast to
            // LinearLayout.
            return@lazy SliderFormBinding(view as LinearLayout, slider, inputLayout, dropdownField, textView)
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override public fun inflateBinding(): ViewBinding {
    val layoutInflater = layoutInflater
    val view = layoutInflater.inflate(R.layout.fragment_records, null, false)
    if (view == null) {
      throw NullPointerException("rootView")
    }
    // The single RecyclerView fills both the root slot and the list slot of the binding.
    val rootView = view as RecyclerView
    return PairedListBinding(rootView, rootView)
  }

  override public fun getViewModelClass(): Class<AudioTranscriptViewModel> {
    return AudioTranscriptViewModel::class.java
  }

  override public fun observeViewModel() {
    observeLiveData(
            (getViewModel() as AudioTranscriptViewModel).recordDirs,
            this,
            { dirs: List<RecordDir> ->
              if (dirs.isEmpty()) {
                // With no directories the whole folder picker is hidden rather than shown empty.
                headerBinding.inputLayout.setVisibility(View.GONE)
              } else {
                headerBinding.inputLayout.setVisibility(View.VISIBLE)
                val dropdownField = headerBinding.dropdownField
                val names = dirs.map { it.name }
                dropdownField.setSimpleItems(names.toTypedArray())
              }
            })
  }

  override public fun loadData() {
    val viewModel = getViewModel() as AudioTranscriptViewModel
    // The directory load runs on the IO dispatcher with null passed to getAllDirs; the header
    // changes only through the recordDirs observer.
    viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = getAllDirs(viewModel, null))
  }

  override public fun setupViews() {
    // The adapter is put in read-only mode before it is attached to the list.
    adapter.readOnly = true
    (getViewBinding() as PairedListBinding).secondList.setAdapter(adapter)
    val headerView = TextView(requireActivity())
    headerView.setText(R.string.select_record_to_convert)
    // 17 is Gravity.CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1).
    headerView.setGravity(17)
    adapter.addHeaderView(headerView)
    headerBinding.dropdownField.setOnItemClickListener(ItemClickListener(1, this))
    val slider = headerBinding.slider

    class PitchChangeListener : Slider.OnChangeListener {
      override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        AppSettings.vcPitchPref = value.toInt()
      }
    }

    // The listener is registered before setValue, so the restored value also passes through it.
    // toInt truncates toward zero, so 2.7 is stored as 2 and -3.5 as -3.
    slider.addOnChangeListener(PitchChangeListener())
    slider.setValue(AppSettings.vcPitchPref.toFloat())
    val headerRoot = headerBinding.rootLayout

    // The form is added after the hint view, so it sits below the hint among the headers.
    BaseQuickAdapter.attachHeaderView(adapter, headerRoot)
    adapter.listener = FragmentCallbacks(8, this)
    val record = arguments?.getSerializable("data") as Record?
    if (record != null) {
      adapter.records.add(record)
      val size = adapter.records.size
      // Headers were added above, so the row index is offset by one; with one record the insert
      // goes to 1 + 1 - 1 = 1.
      adapter.notifyItemInserted((if (adapter.hasHeader()) 1 else 0) + size - 1)
      adapter.setMode(1)
    }
  }

  public companion object {
    public val NO_FLAGS: Int = 0
  }
}

/** The voice changer's pitch setting under this screen's name. */
private var AppSettings.vcPitchPref: Int
  get() = vcPitch
  set(value) { vcPitch = value }

/** Puts view above the adapter's rows as a header (BRVAH's addHeaderView). */
internal fun BaseQuickAdapter.Companion.attachHeaderView(adapter: BaseQuickAdapter<*, *>, view: View) =
  adapter.addHeaderView(view)
