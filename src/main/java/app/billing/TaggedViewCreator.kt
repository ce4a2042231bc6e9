package app.billing

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class TaggedViewCreator : LinearSnapHelper() {
	@JvmField
	var onTagClick: ((Int) -> Unit)? = null

	/**
	 * Picks the view for whichever direction the layout scrolls, or null when it scrolls in
	 * neither.
	 */
	override fun findSnapView(
		state: RecyclerView.LayoutManager
	): View? {
		// LinearSnapHelper's own search for the centred view, which the lines kept below re-did through its private helpers.
		val itemView = super.findSnapView(state)
		/* Private LinearSnapHelper members (no public equivalent):
		val itemView = if (state.ᠪ()) {
			LinearSnapHelper.䏖(state, 䋭(state))
		} else if (state.ჼ()) {
			LinearSnapHelper.䏖(state, ᦜ(state))
		} else {
			null
		}
		*/

		// the snapped view's tag holds its position
		(itemView?.getTag() as Int?)?.let {
			// Fires only when a view was found and its tag is a non-null Int.
			onTagClick?.invoke(it)
		}
		return itemView
	}
}
