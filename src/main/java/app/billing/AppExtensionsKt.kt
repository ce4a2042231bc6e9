/*
 * Small Android helpers: wrap text in a red font tag, observe LiveData for a lifecycle owner
 * through ActionObserver, launch an activity from the one ActivityTracker reports on top, and
 * convert dp to pixels.
 */
@file:JvmName("AppExtensionsKt")

package app.billing

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlin.reflect.KClass

fun String.toRedHtml(): String {
    return "<font color=#ff0000>$this</font>"
}

fun <T> LiveData<T>.observeLiveData(owner: LifecycleOwner, action: (t: T) -> Unit) {
    // Observation is bound to the owner's lifecycle.
    observe(owner, ActionObserver(action))
}

/** The same, with the live data passed first. */
@JvmName("observeLiveDataOf")
fun <T> observeLiveData(liveData: LiveData<T>, owner: LifecycleOwner, action: (t: T) -> Unit) =
    liveData.observeLiveData(owner, action)

fun launchActivity(activity: KClass<*>, b: Bundle? = null) {
    // With no top activity, nothing is launched.
    val topActivity = ActivityTracker.getTopActivity() ?: return
    val intent = Intent(topActivity, activity.java)
    if(b!=null) intent.putExtras(b)
    // Request code is always 100, so every launch returns results under that code.
    topActivity?.startActivityForResult(intent,100)
}

fun dpToPx(dp: Int): Float {
    // Scales by system display density, e.g. 8 dp at density 2.0 gives 16.0 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    )
}
