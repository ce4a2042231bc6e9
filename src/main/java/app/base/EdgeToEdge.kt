package app.base

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat

/**
 * Lays the activity out behind transparent system bars (what androidx.activity 1.8's
 * enableEdgeToEdge does; the activity library here is 1.7.2, which lacks it).
 */
fun ComponentActivity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}
