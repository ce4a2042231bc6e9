package cn.jalvovio.recorder

import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

private val io = Executors.newSingleThreadExecutor()

/** Runs block on a background thread and waits for it: Room refuses queries on the main thread, the tests' thread. */
internal fun <T> onIo(block: () -> T): T = io.submit(Callable(block)).get()

/** Runs the main looper (its clock moving too) until ok holds, failing after the given seconds. */
internal fun until(what: String, seconds: Int = 10, ok: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!ok()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    }
}

/**
 * live-event-bus keeps the first Application and registers its cross-process receiver once per process, while each
 * Robolectric test has a new Application: bind it to this test's one, as on a fresh start of the app. Its channels
 * start empty too, so screens that earlier tests left open don't receive (and stop) this test's events.
 */
internal fun freshEventBus() {
    Class.forName("com.jeremyliao.liveeventbus.utils.AppUtils").getDeclaredField("sApplication")
        .apply { isAccessible = true }.set(null, null)
    val bus = LiveEventBusCore.get()
    LiveEventBusCore::class.java.getDeclaredField("isRegisterReceiver").apply { isAccessible = true }.setBoolean(bus, false)
    bus.config().setContext(MainApp.instance)
    (LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(bus) as MutableMap<*, *>).clear()
}

/** Taps the ⋮ (optionView) of a list row and picks [itemId] from the popup menu it opens. */
internal fun pickFromRowMenu(row: android.view.View, itemId: Int) {
    row.findViewById<android.view.View>(R.id.optionView).performClick()
    ShadowLooper.idleMainLooper()
    val items = org.robolectric.Shadows.shadowOf(MainApp.instance).latestPopupWindow.contentView.let { v ->
        v as? android.widget.ListView ?: (v as android.view.ViewGroup).getChildAt(0) as android.widget.ListView
    }
    val at = (0 until items.adapter.count).single { (items.adapter.getItem(it) as android.view.MenuItem).itemId == itemId }
    items.performItemClick(null, at, at.toLong())
    ShadowLooper.idleMainLooper()
}
