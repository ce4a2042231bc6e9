/*
 * Holds one audio effect as a leaf list node: nullable BASS and BASS_FX parameter structures,
 * panning, rotate and tempo values, and an id that picks its title string and icon drawable from
 * app resources by name.
 */
package cn.jalvovio.recorder.model

import cn.jalvovio.recorder.MainApp

import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX

import com.chad.library.adapter.base.entity.node.BaseNode

import app.billing.AppUtils

class AudioEffect : BaseNode() {
    var autowah: BASS_FX.BASS_BFX_AUTOWAH? = null
    var chorus: BASS_FX.BASS_BFX_CHORUS? = null
    var dx8Distortion: BASS.BASS_DX8_DISTORTION? = null
    var dx8Flanger: BASS.BASS_DX8_FLANGER? = null
    var dx8Parameq: BASS.BASS_DX8_PARAMEQ? = null
    var dx8Reverb: BASS.BASS_DX8_REVERB? = null
    var dx8chorus: BASS.BASS_DX8_CHORUS? = null
    var echo2: BASS_FX.BASS_BFX_ECHO2? = null
    var freeverb: BASS_FX.BASS_BFX_FREEVERB? = null
    var id: String? = null
    var panning: Float? = null
    var rotate: Float? = null
    var tempoPitch: Float? = null
    var tempoRate: Float? = null

    /**
     * Null children make every AudioEffect a leaf in the node tree.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null

    fun formatTitle(): String {
        // For id "reverb" this looks up the string effect_name_reverb; getIdentifier returns 0
        // when no such resource exists.
        val resId: Int = MainApp.instance.getResources()
                .getIdentifier("effect_name_$id", "string", "cn.jalvovio.recorder")
        // An unmatched id yields an empty title.
        if (resId != 0)
            return AppUtils.getFormattedString(resId)
        return ""
    }


    fun imgRes(): Int {
        // Uses the same naming rule with the prefix ic_effect_ and returns 0 when no drawable
        // matches.
        return MainApp.instance.getResources()
                .getIdentifier("ic_effect_$id", "drawable", "cn.jalvovio.recorder")
    }

    override fun toString(): String {
        return "AudioEffect(autowah=$autowah, chorus=$chorus, dx8Distortion=$dx8Distortion, dx8Flanger=$dx8Flanger, dx8Parameq=$dx8Parameq, dx8Reverb=$dx8Reverb, dx8chorus=$dx8chorus, echo2=$echo2, freeverb=$freeverb, id=$id, panning=$panning, rotate=$rotate, tempoPitch=$tempoPitch, tempoRate=$tempoRate)"
    }
}
