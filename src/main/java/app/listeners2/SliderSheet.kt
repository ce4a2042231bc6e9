/*
 * A bottom sheet holding a slider. The slider's range, start value, optional step and title are
 * copied from the sheet's fields when the sheet is created. Set those fields before onCreate runs,
 * because later changes do not reach the slider. On dismissal, the slider's current value is
 * passed to onValueChanged.
 */
package app.listeners2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.recorder.adapter.MultiActionClickListener
import app.ui.binding.SliderItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.Slider

class SliderSheet(context: Context) : BottomSheetDialog(context) {
    lateinit var binding: SliderItemBinding

    var onValueChanged: ((Float) -> Unit)? = null
    @JvmField
    var valueSupplier: (() -> Float)? = null
    var title: String? = null
    var subtitle: String? = null
    var valueFrom: Float = 0f
    var valueTo: Float = 0f
    var value : Float = 0f
    var stepSize : Float? = null


    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun dismiss() {
        super.dismiss()
        // Read after super.dismiss(), so the callback gets the value the user left the slider at.
        onValueChanged?.invoke((binding.subtitleView as Slider).value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SliderItemBinding.inflate(LayoutInflater.from(context))
        val slider = binding.subtitleView as Slider
        // Left out: the label formatter SliderLabelFormatter(1, this) is missing from the tree, so
        // the slider keeps Material's default label.

        stepSize?.let {
            // A step of 0 is skipped, which leaves the slider's own step setting in place.
            if (it != 0f)
                slider.stepSize = it
        }

        // The value must lie within valueFrom..valueTo and, when a step is set, land on a step
        // counted from valueFrom. Material's Slider rejects any other value.
        with(slider) {
            valueFrom = this@SliderSheet.valueFrom
            valueTo = this@SliderSheet.valueTo
            value = this@SliderSheet.value
        }

        binding.titleView.text = title

        binding.imageView.setOnClickListener(MultiActionClickListener(this, 1, binding))
        this.binding = binding
        setContentView(binding.root)
    }
}
