/*
 * Starts whichever activity the manifest resolves for MAIN/LAUNCHER and reports what it shows, as
 * a smoke run rather than a check of behaviour. start() resolves the launcher activity through the
 * package manager and builds it with Robolectric. It lets the main looper run, prints every
 * visible non-blank text of the window and of any dialog showing on top, and renders the window
 * into a PNG. Native graphics mode is what makes drawing into the Bitmap produce real pixels.
 */
package cn.jalvovio.recorder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app as a user does: the activity that the manifest names for MAIN/LAUNCHER, under Robolectric.
 * Prints the texts on the screen and writes a picture of it to target/start.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails if no activity, or more than one, answers the launcher Intent.
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        // setClassName pins the Intent to the resolved activity, as a launcher's Intent would be.
        val activity = Robolectric.buildActivity(type, launcher.setClassName(app, info.name)).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView.rootView
        println("Started ${info.name}; on the screen:")
        texts(root).forEach { println("  $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            println("In the dialog on top:")
            texts(dialog).forEach { println("  $it") }
        }
        // coerceAtLeast(1) because createBitmap rejects a zero width or height, which a window
        // that has not been laid out can have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start.png")
        assertNotNull(activity.window.decorView)
    }

    private fun texts(view: View): List<String> = when {
        // A view that is GONE or INVISIBLE is skipped together with everything under it.
        view.visibility != View.VISIBLE -> emptyList()
        // Only a TextView's own text is taken, and blank texts are dropped. Buttons and EditTexts
        // are TextViews, so their texts count too.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
