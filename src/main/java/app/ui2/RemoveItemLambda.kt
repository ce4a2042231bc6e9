/*
 * Removes the row at the captured position from the record selection fragment's adapter.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class RemoveItemLambda(val fragment: RecordSelectFragment, val position: Int) :
        Lambda<Unit>(0),
        () -> Unit {
  override fun invoke() {
    this.fragment.adapter.removeAt(position)
  }
}
