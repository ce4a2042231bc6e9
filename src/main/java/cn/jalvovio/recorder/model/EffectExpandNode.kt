package cn.jalvovio.recorder.model

import u138d.u1d5a_2
import u138d.u4218_2

class EffectExpandNode(val titleRes: Int, val icon: Int, val childNodes: List<u1d5a_2>) :
    u4218_2() {
    var isOpen = false

    /**
     * Starts collapsed; isOpen is tracked separately from isExpanded.
     */
    init {
        isExpanded = false
    }

    override fun getChildNode(): List<u1d5a_2> {
        return childNodes
    }
}
