/*
 * A no-argument function that dismisses the referenced dialog, if one is set.
 */
package app.firebase.provider

import android.app.Dialog
import kotlin.jvm.internal.Ref

internal class DismissDialogFunction(
    private val dialog: Ref.ObjectRef<Dialog?>,
) : Function0<Unit> {
    override fun invoke() {
        dialog.element?.dismiss()
    }
}
