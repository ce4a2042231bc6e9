/*
 * Slider callback for a custom equalizer node. It finds the index of the node's current fCenter in
 * listRes and calls applyBandGain only when the slider index differs from it.
 */
package app.recorder.adapter

import cn.jalvovio.recorder.model.CustomAudioEffectNode
import app.logging.Logger2
import com.chad.library.adapter.base.entity.node.BaseNode

internal class EffectSeekHandler(val effectNode: BaseNode, val owner: EffectValueAdapter, val onSeek: EqualizerNodeProvider)
    : (Int) -> Unit {

    override fun invoke(idx: Int) {
        val custNode = effectNode as CustomAudioEffectNode
        val listRes = custNode.listRes

        var currentPos = -1

        if (listRes != null) {
            val populatedValue = custNode.value
            val finalDx = populatedValue?.dx8Parameq
            // With listRes [100, 200, 400] and fCenter 200, currentPos is 1, so idx 1 does nothing
            // and idx 2 applies. When value or dx8Parameq is null, -1 is looked up instead, and a
            // null listRes keeps currentPos at -1.
            val fCenterScope: Any = if (populatedValue != null && finalDx != null) finalDx.fCenter else -1
            currentPos = (listRes as List<Any>).indexOf(fCenterScope)
        }
        Logger2.log("${custNode.value},滑动了currentPos:$currentPos,原索引:$idx")
        // Only apply when the slider moved to another position
        if (currentPos != idx) {
            EqualizerNodeProvider.applyBandGain(effectNode, owner, onSeek, idx)
        }
    }

}
