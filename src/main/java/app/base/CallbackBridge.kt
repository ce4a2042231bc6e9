/*
 * Adapts one function to two listener roles. As a preference change listener, it casts the new
 * value to Boolean and returns the callback's result as Boolean. As an insets listener, it passes
 * the system bar insets to the callback. The factory below wraps a Boolean toggle into that
 * function.
 */
package app.base

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference

class CallbackBridge(val callback: (Any?) -> Any?) :
    Preference.OnPreferenceChangeListener,
    OnApplyWindowInsetsListener {
    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?,
    ): Boolean {
        return callback(newValue as Boolean) as Boolean
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val update = callback
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        update(bars)
        // Unregistering after the first dispatch means later inset changes never reach the
        // callback; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        return insets
    }
}

/** A bridge for a switch preference: newValue reaches onToggle as Boolean, its result accepts it. */
fun CallbackBridge(onToggle: (Boolean) -> Boolean): CallbackBridge =
    CallbackBridge(callback = { value: Any? -> onToggle(value as Boolean) })
