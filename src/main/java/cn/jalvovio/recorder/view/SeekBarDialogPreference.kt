/*
 * A float preference edited in a SliderSheet. Styleable attributes set the range, the step and a
 * key that is also used as the summary suffix. Each slider change goes through onSetValue, which
 * updates the value, persists it and refreshes the summary built by FloatSummaryProvider.
 */
package cn.jalvovio.recorder.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.Preference
import cn.jalvovio.recorder.R
import java.text.DecimalFormat
import app.logging.Logger2
import app.listeners2.SliderSheet

class SeekBarDialogPreference(context: Context, attrs: AttributeSet?) :
    Preference(context, attrs) {
    val defaultValue: Float?
    val minValue: Float
    var maxValue = 1f
    val storeKey: String
    var value = 0f

    override fun onSetInitialValue(defaultValue: Any?) {
        // A missing default becomes 0; when persisting, the stored float takes precedence over it.
        val value = (defaultValue as Float?) ?: 0f
        onSetValue(if (shouldPersist()) getPersistedFloat(value) else value)
    }

    override fun onClick() {
        val builder = SliderSheet(context)
        // The styleable float read into defaultValue serves as the slider step size.
        builder.stepSize = defaultValue
        builder.title = title?.toString()
        builder.valueFrom = minValue
        builder.valueTo = maxValue
        builder.value = this.value
        builder.subtitle = storeKey
        builder.valueSupplier = null

        builder.onValueChanged = ::onSetValue
        builder.show()
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        return a.getFloat(index, 0f)
    }

    fun onSetValue(value: Float) {
        if (callChangeListener(value)) {
            Logger2.logger.info("设置值:$value")
            val changed = this.value != value
            if (changed) {
                this.value = value
                if (shouldPersist()) {
                    // NaN is used as the fallback, and NaN never compares equal to anything, so a
                    // missing stored value always differs from the new one and gets written.
                    val f = getPersistedFloat(Float.NaN)
                    if (value != f) {
                        persistFloat(value)
                    }
                }
                notifyChanged()
            }
        }
    }

    class FloatSummaryProvider(val suffix: String) :
        SummaryProvider<Preference> {
        override fun provideSummary(preference: Preference): CharSequence {
            var text: String
            val pre = preference as SeekBarDialogPreference
            // Zero shows the not_set string. Any other value uses storeKey as a pattern suffix, so
            // 2.0 with suffix "x" formats as "2.0x".
            text = if (pre.value == 0f) pre.context.getString(R.string.not_set) else {
                DecimalFormat("0.0" + suffix).format(pre.value)
            }
            return text
        }
    }

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.SeekBarDialogPreference
        )
        defaultValue = a.getFloat(3, 0f)
        maxValue = a.getFloat(0, 1f)
        minValue = a.getFloat(1, 0f)

        storeKey = a.getString(5) ?:""

        a.getBoolean(4, true)
        a.recycle()
        summaryProvider = FloatSummaryProvider(storeKey)
    }
}
