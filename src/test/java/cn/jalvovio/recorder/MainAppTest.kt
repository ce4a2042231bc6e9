/*
 * Checks that Robolectric creates the manifest's application as MainApp and that the string under
 * a fixed resource id resolves to the expected text.
 */
package cn.jalvovio.recorder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainAppTest {

    @Test
    fun manifestApplicationIsCreatedWithItsResources() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApp)
        assertEquals("Voice Recorder", app.getString(2131886153))
    }
}
