/*
 * Keeps a stack of live activities: each is pushed when created and removed when destroyed, while
 * the other lifecycle callbacks do nothing. Until the object is registered as lifecycle callbacks,
 * the stack stays empty and both lookups return null.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack
import kotlin.reflect.KClass

/**
 * 这是一个追踪Android应用中Activity生命周期的工具类
 */
object ActivityTracker: Application.ActivityLifecycleCallbacks {
    private val activityStack by lazy { Stack<Activity>() }

    /** The object itself, for callers that reach it as ActivityTracker.instance. */
    @JvmField
    val instance: ActivityTracker = this

    /**
     * Returns the most recently created activity that is still alive, which is not necessarily the
     * resumed one.
     */
    @JvmStatic
    fun getTopActivity(): Activity? = activityStack.lastOrNull()

    /**
     * Compares class names and searches the stack from its bottom, so it returns the oldest live
     * activity of that class.
     */
    @JvmStatic
    fun findActivity(clazz: KClass<*>): Activity? = activityStack.firstOrNull { activity ->
        activity::class.java.name == clazz.java.name
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStack.push(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }
}
