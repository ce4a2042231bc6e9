package app.billing

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import cn.jalvovio.recorder.MainApp
import kotlin.reflect.KProperty

/**
 * Property delegate over the default shared preferences. Only Int, Long, Float, Boolean and String
 * are supported; anything else throws on read or write.
 */
class PreferenceProperty<T>(val key: String, val defaultValue: T) {

    val prefs: Lazy<SharedPreferences> = lazy {
        val ctx: Context = MainApp.instance
        PreferenceManager.getDefaultSharedPreferences(ctx)
    }

    // The running app's file on every read (the platform keeps one instance per file): a host that starts the
    // app afresh, as each test does, must not read the file of an app that has gone.
    val preferences: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(MainApp.instance)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // An empty key falls back to the property's own name.
        val k = key.ifEmpty { property.name }
        // The branch follows the default's runtime type, so a null default throws.
        @Suppress("UNCHECKED_CAST")
        return when (defaultValue) {
            is Int     -> preferences.getInt(k, defaultValue)
            is Long    -> preferences.getLong(k, defaultValue)
            is Float   -> preferences.getFloat(k, defaultValue)
            is Boolean -> preferences.getBoolean(k, defaultValue)
            is String  -> preferences.getString(k, defaultValue)
            else -> throw IllegalArgumentException("Unsupported type.")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val k = key.ifEmpty { property.name }
        preferences.edit().apply {
            when (value) {
                is Int     -> putInt(k, value)
                is Long    -> putLong(k, value)
                is Float   -> putFloat(k, value)
                is Boolean -> putBoolean(k, value)
                is String  -> putString(k, value)
                else -> throw IllegalArgumentException("Unsupported type.")
            }
            // apply writes to disk in the background; the in-memory value changes at once.
            apply()
        }
    }
}
