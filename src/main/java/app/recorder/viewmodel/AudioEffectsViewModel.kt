package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import cn.jalvovio.recorder.model.EffectExpandNode

/**
 * effectNodes has no value until populateEffectNodes runs.
 */
class AudioEffectsViewModel : ViewModel() {
    val effectNodes = MutableLiveData<List<EffectExpandNode>>()

    /**
     * Builds new nodes and replaces the whole list on each call, so changes made to earlier nodes
     * are discarded. It sets value directly, so it must be called on the main thread.
     */
    fun populateEffectNodes() {
        val firstGroup = EffectExpandNode(
            2131886330, 2131230902,
            arrayListOf(
                CustomAudioEffectNode(2131886345, -12.0f, 12.0f, TempoPitchEffectFactory.instance),
                CustomAudioEffectNode(2131886346, -95.0f, 500.0f, TempoEffectFactory),
                CustomAudioEffectNode(2131886341, -1.0f, 1.0f, DefaultEffectFactory),
                CustomAudioEffectNode(2131886344, 0.0f, 1.0f, RotateEffectFactory.instance),
            )
        )
        // Only this group is marked expanded here; the other groups keep their default.
        firstGroup.isExpanded = true
        // 20 fixed steps: 60, 120, ..., 1200
        val steps = ArrayList<Float>(20)
        for (i in 1..20) {
            steps.add(i * 60.0f)
        }
        // The first node of the second group takes the fixed step list rather than a pair of
        // numbers. The second and third groups' nodes are built inline here.
        effectNodes.value = arrayListOf(
            firstGroup,
            EffectExpandNode(
                2131886336, 2131230911,
                arrayListOf(
                    CustomAudioEffectNode(2131886329, steps, ParamEqEffectFactory2),
                    CustomAudioEffectNode(2131886329, 1.0f, 36.0f, EqualizerEffectFactory),
                    CustomAudioEffectNode(2131886340, 0.1f, 15.0f, ParamEqEffectFactory.instance),
                )
            ),
            EffectExpandNode(
                2131886342, 2131230913,
                arrayListOf(
                    CustomAudioEffectNode(2131886335, 0.1f, 1.0f, DryMixEffectFactory),
                    CustomAudioEffectNode(2131886347, 0.1f, 3.0f, ReverbEffectFactory2),
                    CustomAudioEffectNode(2131886343, 0.1f, 1.0f, ReverbEffectFactory.instance),
                    CustomAudioEffectNode(2131886332, 0.1f, 1.0f, FreeverbEffectProvider),
                    CustomAudioEffectNode(2131886349, 0.1f, 1.0f, EffectsViewModel.createFreeverbEffect),
                )
            ),
            EffectExpandNode(
                2131886338, 2131230912,
                arrayListOf(
                    CustomAudioEffectNode(2131886348, 0.1f, 100.0f, FlangerEffectProvider),
                    CustomAudioEffectNode(2131886334, 0.1f, 100.0f, cn.jalvovio.recorder.viewmodel.FlangerEffectFactory()),
                    CustomAudioEffectNode(2131886337, 0.1f, 99.0f, FlangerEffectProvider2),
                    CustomAudioEffectNode(2131886339, 0.1f, 10.0f, FlangerEffectFactory),
                    CustomAudioEffectNode(2131886333, 0.1f, 4.0f, FlangerEffectFactory2),
                )
            ),
        )
    }

    /**
     * Puts every custom effect back to its default (DispatchClickListener kind 1, the reset
     * button): the nodes are built anew, so the list shows the default values again.
     */
    fun resetEffect() = populateEffectNodes()
}
