/*
 * Writes every message to the Android log under one tag. Each priority has several method names,
 * so callers with different naming habits all reach the same log. Methods that take vararg args
 * run the message through format() first. Methods that take a Throwable choose a message text
 * themselves and pass the throwable on, so its stack trace is logged too.
 */
package app.logging

import android.util.Log

/**
 * The app's log. One object for every caller: Kotlin calls it directly, Java through INSTANCE,
 * logger or LOGGER, and both through instance or getInstance().
 */
object Logger2 {
    /**
     * Every method uses this tag, so filtering logcat by "Recorder" shows all entries from this
     * object.
     */
    private const val TAG = "Recorder"

    @JvmField val instance: Logger2 = this
    @JvmField val logger: Logger2 = this
    @JvmField val LOGGER: Logger2 = this

    fun getInstance(): Logger2 = this

    /** Messages that a screen logs about its own state. */
    object LogSink {
        /**
         * Logs at debug level; the empty let drops Log.d's int result, so the function returns
         * Unit.
         */
        fun log(message: String) = Log.d(TAG, message).let { }
    }

    /**
     * With no args the message goes out untouched, so a literal '%' in it is harmless; with args
     * it is a format string, e.g. d("x=%d", 5) logs "x=5", and a specifier without a matching
     * argument makes String.format throw.
     */
    private fun format(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else String.format(message, *args)

    /**
     * Unformatted messages: log is INFO, logd DEBUG, logr VERBOSE, logEx WARN.
     */
    fun log(message: String) { Log.i(TAG, message) }
    fun logd(message: String) { Log.d(TAG, message) }
    fun logr(message: String) { Log.v(TAG, message) }
    fun logEx(message: String) { Log.w(TAG, message) }

    fun d(message: String, vararg args: Any?) { Log.d(TAG, format(message, args)) }
    fun debug(message: String, vararg args: Any?) { Log.d(TAG, format(message, args)) }
    fun info(message: String, vararg args: Any?) { Log.i(TAG, format(message, args)) }
    fun w(message: String, vararg args: Any?) { Log.w(TAG, format(message, args)) }
    fun warn(message: String, vararg args: Any?) { Log.w(TAG, format(message, args)) }
    fun e(message: String, vararg args: Any?) { Log.e(TAG, format(message, args)) }
    fun error(message: String, vararg args: Any?) { Log.e(TAG, format(message, args)) }

    fun w(t: Throwable?) { Log.w(TAG, t) }
    /**
     * Without a message the throwable's own message is used, or an empty string when both are
     * null.
     */
    fun e(t: Throwable?, message: String? = null) { Log.e(TAG, message ?: t?.message.orEmpty(), t) }
    /**
     * Message and detail are joined with ": ", e.g. ("Upload", "timeout") gives "Upload: timeout";
     * with neither, the throwable's message is used.
     */
    fun error(t: Throwable?, message: String? = null, detail: String? = null) {
        Log.e(TAG, listOfNotNull(message, detail).joinToString(": ").ifEmpty { t?.message.orEmpty() }, t)
    }
    fun error(message: String, t: Throwable?) { Log.e(TAG, message, t) }
    /**
     * These three names behave identically.
     */
    fun logError(t: Throwable?) { Log.e(TAG, t?.message.orEmpty(), t) }
    fun logException(t: Throwable?) { Log.e(TAG, t?.message.orEmpty(), t) }
    fun report(t: Throwable?) { Log.e(TAG, t?.message.orEmpty(), t) }
}
