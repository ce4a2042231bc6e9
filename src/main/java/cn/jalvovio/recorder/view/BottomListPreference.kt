/*
 * A ListPreference that, when clicked, shows its entries in a ChoiceDialogBuilder single-choice
 * dialog instead of the default preference dialog, with the current value preselected.
 */
package cn.jalvovio.recorder.view

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference

class BottomListPreference : ListPreference {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun onClick() {
        val builder = ChoiceDialogBuilder(getContext())
        builder.setTitle(dialogTitle)
        // Entries are turned into plain strings and then copied into the CharSequence array the
        // builder takes. A dialog index maps to entryValues by the same position.
        val names = ArrayList<String>(entries.size)
        for (entry in entries) {
            names.add(entry.toString())
        }
        val items = arrayOfNulls<CharSequence>(names.size)
        for (i in items.indices) {
            items[i] = names[i]
        }
        // Stores the entry value at the chosen index.
        builder.setSingleChoiceItems(items, findIndexOfValue(value)) { newValue, index ->
            val p = this
            // Assigning value stores the chosen entry value; the preference change listener is not
            // consulted on this path.
            p.value = entryValues[index].toString()
        }
        builder.show()
    }

}
