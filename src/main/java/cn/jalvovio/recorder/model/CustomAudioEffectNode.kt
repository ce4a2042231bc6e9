/*
 * Describes one adjustable audio effect as a list leaf, bounded either by a min/max range or by a
 * list of allowed values. The init block is run for both defaultValue and value and is kept so
 * reset can rebuild value later.
 */
package cn.jalvovio.recorder.model

import com.chad.library.adapter.base.entity.node.BaseNode

class  CustomAudioEffectNode : BaseNode {
    var titleRes: Int?
    var min: Float? = null
    var max: Float? = null
    var defaultValue: AudioEffect?
    var value: AudioEffect? = null
    var listRes : List<Float>? = null

    var initBlock: (() -> AudioEffect)?

    constructor(titleRes: Int?, min: Float?, max: Float?, init: () -> AudioEffect) {
        this.titleRes = titleRes
        this.min = min
        this.max = max
        defaultValue = init.invoke()
        value = init.invoke()
        initBlock = init
    }

    constructor(titleRes: Int?, listRes: List<Float>?, init: () -> AudioEffect) {
        this.titleRes = titleRes
        this.listRes = listRes
        defaultValue = init.invoke()
        value = init.invoke()
        initBlock = init
    }

    override val childNode: MutableList<BaseNode>?
        get() = null

    fun reset() {
        // Runs the stored block again instead of copying defaultValue, so value gets a fresh
        // result of init.
        value = initBlock?.invoke()
    }
}
