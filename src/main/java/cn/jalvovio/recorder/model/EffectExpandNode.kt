/*
 * A collapsible list group with a title, an icon and fixed children.
 */
package cn.jalvovio.recorder.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.BaseExpandNode

class EffectExpandNode(val titleRes: Int, val icon: Int, val childNodes: List<BaseNode>) :
    BaseExpandNode() {
    var isOpen = false

    init {
        // Every group starts collapsed.
        isExpanded = false
    }

    /**
     * Copied once at construction, so later edits to this list do not change childNodes.
     */
    override val childNode: MutableList<BaseNode>? = childNodes.toMutableList()
}
