/*
 * A Preference that hands its bound row view to the caller through onBindViewListener.
 */
package cn.jalvovio.recorder.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class ItemViewPreference : Preference {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context) : super(context)

    var onBindViewListener : ((View) -> Unit)? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Runs after the default binding on every bind, so the listener sees a row that is already
        // filled and can adjust it. When the listener is null, nothing extra happens.
        onBindViewListener?.invoke(holder.itemView)
    }
}
