/*
 * Callback that dismisses the dialog currently held in the shared reference, doing nothing when
 * empty.
 */
package app.firebase.provider

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class FlangerEffectFactory(
    private val dialogRef: Ref.ObjectRef<AlertDialog?>
) : () -> Unit {
    override fun invoke() {
        dialogRef.element?.dismiss()
    }
}
