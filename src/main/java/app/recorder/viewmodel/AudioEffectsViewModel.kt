/*
 * Builds the tree of custom audio-effect controls and publishes it through LiveData.
 * populateEffectNodes creates four groups of CustomAudioEffectNode rows, and sets them as the new
 * effectNodes value in one assignment. Each row pairs a label with either a min/max range or a
 * list of fixed steps, plus a factory that yields the effect. resetEffect reruns the same build,
 * so defaults come back because every node object is created anew rather than edited in place.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import cn.jalvovio.recorder.model.EffectExpandNode

class AudioEffectsViewModel : ViewModel() {
    /**
     * Stays null until populateEffectNodes first runs; each run swaps in a whole new list.
     */
    val effectNodes = MutableLiveData<List<EffectExpandNode>>()

    /**
     * Must run on the main thread, since it sets effectNodes through value rather than postValue.
     */
    fun populateEffectNodes() {
        val firstGroup = EffectExpandNode(
            R.string.effect_custom_basic, 2131230902,
            arrayListOf(
                CustomAudioEffectNode(R.string.effect_custom_tempo_pitch, -12.0f, 12.0f, TempoPitchEffectFactory.instance),
                CustomAudioEffectNode(R.string.effect_custom_tempo_rate, -95.0f, 500.0f, TempoEffectFactory),
                CustomAudioEffectNode(R.string.effect_custom_panning, -1.0f, 1.0f, DefaultEffectFactory),
                CustomAudioEffectNode(R.string.effect_custom_rotate, 0.0f, 1.0f, RotateEffectFactory.instance),
            )
        )
        // Only the basic group is marked expanded here; the other three keep whatever
        // EffectExpandNode sets on its own.
        firstGroup.isExpanded = true
        // 20 fixed steps: 60, 120, ..., 1200
        val steps = ArrayList<Float>(20)
        // This step list takes the place of a min/max pair for the first equalizer row, so that
        // row offers only these 20 values.
        for (i in 1..20) {
            steps.add(i * 60.0f)
        }
        // Assigning the list at once means observers receive all four groups together.
        effectNodes.value = arrayListOf(
            firstGroup,
            EffectExpandNode(
                R.string.effect_custom_equalizer, 2131230911,
                arrayListOf(
                    CustomAudioEffectNode(R.string.effect_custom_bandwidth, steps, ParamEqEffectFactory2),
                    CustomAudioEffectNode(R.string.effect_custom_bandwidth, 1.0f, 36.0f, EqualizerEffectFactory),
                    CustomAudioEffectNode(R.string.effect_custom_gain, 0.1f, 15.0f, ParamEqEffectFactory.instance),
                )
            ),
            EffectExpandNode(
                R.string.effect_custom_reverberation, 2131230913,
                arrayListOf(
                    CustomAudioEffectNode(R.string.effect_custom_dry, 0.1f, 1.0f, DryMixEffectFactory),
                    CustomAudioEffectNode(R.string.effect_custom_wet, 0.1f, 3.0f, ReverbEffectFactory2),
                    CustomAudioEffectNode(R.string.effect_custom_room_size, 0.1f, 1.0f, ReverbEffectFactory.instance),
                    CustomAudioEffectNode(R.string.effect_custom_damp, 0.1f, 1.0f, FreeverbEffectProvider),
                    CustomAudioEffectNode(R.string.effect_custom_width, 0.1f, 1.0f, EffectsViewModel.createFreeverbEffect),
                )
            ),
            EffectExpandNode(
                R.string.effect_custom_flanger, 2131230912,
                arrayListOf(
                    CustomAudioEffectNode(R.string.effect_custom_wet_dry, 0.1f, 100.0f, FlangerEffectProvider),
                    CustomAudioEffectNode(R.string.effect_custom_depth, 0.1f, 100.0f, cn.jalvovio.recorder.viewmodel.FlangerEffectFactory()),
                    CustomAudioEffectNode(R.string.effect_custom_feedback, 0.1f, 99.0f, FlangerEffectProvider2),
                    CustomAudioEffectNode(R.string.effect_custom_frequency, 0.1f, 10.0f, FlangerEffectFactory),
                    CustomAudioEffectNode(R.string.effect_custom_delay, 0.1f, 4.0f, FlangerEffectFactory2),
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
