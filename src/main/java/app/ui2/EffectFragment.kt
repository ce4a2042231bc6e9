/*
 * Shows the audio effect nodes of AudioEffectsViewModel in a vertical list. When the adapter calls
 * back, it folds the settings of every open node into one AudioEffect and posts that as an
 * AudioEffectEvent on LiveEventBus. The view model's effectNodes LiveData is the shared state:
 * observeData pushes each new value into EffectAdapter, and sendAudioEffectEvent reads its current
 * value. bindData asks the view model to fill that LiveData, and initViews attaches the adapter to
 * SplitListBinding's right-hand list.
 */
package app.ui2

import app.recorder.adapter.submitList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.billing.observeLiveData
import app.logging.Logger2
import app.recorder.adapter.EffectAdapter
import app.recorder.viewmodel.AudioEffectsViewModel
import app.ui.binding.SplitListBinding
import cn.jalvovio.recorder.model.AudioEffect
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import cn.jalvovio.recorder.model.EffectExpandNode
import com.jeremyliao.liveeventbus.LiveEventBus
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import event.AudioEffectEvent

class EffectFragment : BaseFragment<ViewBinding, AudioEffectsViewModel>() {
    /**
     * The adapter gets sendAudioEffectEvent as a function reference, so it can trigger a rebuild
     * and broadcast of the combined effect without holding the fragment or the view model.
     */
    val effectAdapter = EffectAdapter(::sendAudioEffectEvent)

    override fun observeData() {
        observeLiveData(viewModel.effectNodes, this) {
            // Each emission is copied into a new mutable list, so the adapter's list is a separate
            // object from the one the LiveData holds; the nodes inside are still shared.
            effectAdapter.submitList(it.toMutableList())
        }
    }

    override fun initViews() {
        // createBinding inflates SplitListBinding, and this cast relies on that.
        val binding = binding as SplitListBinding
        val layoutManager =
            LinearLayoutManager(requireActivity())
        binding.rightList.apply {
            this.layoutManager = layoutManager
            adapter =effectAdapter
            // With no item animator, updated or replaced rows change without animation.
            itemAnimator = null
        }
    }

    override fun bindData() {
        // Asks the view model to fill effectNodes, the LiveData that observeData watches.
        viewModel.populateEffectNodes()
    }
    override fun createBinding(): ViewBinding {
        val inflate=  SplitListBinding.inflate(layoutInflater)
        return  inflate
    }

    override fun getViewModelClass(): Class<AudioEffectsViewModel> {
        return  AudioEffectsViewModel::class.java
    }


    companion object

    /**
     * Builds the effect from scratch on each call. A new AudioEffect starts empty, and only values
     * found in the custom children of open groups are set, so closed groups contribute nothing.
     */
    private fun sendAudioEffectEvent() {

        val audioEffect = AudioEffect()
        viewModel.run {
            // When effectNodes has no value yet, nothing is collected, but an empty AudioEffect is
            // still logged and posted below.
            effectNodes.value?.run {
                filter { it.isOpen }.forEach {
                    // Only CustomAudioEffectNode children are read; children of other types are
                    // skipped.
                    it.childNodes.filterIsInstance<CustomAudioEffectNode>()
                        .forEach { customNode ->
                            when {
                                // The when takes only the first non-null property of each node, in
                                // this order: tempoPitch, tempoRate, panning, rotate, dx8Parameq,
                                // freeverb, dx8Flanger. For example, a node carrying both
                                // tempoPitch and panning gives only tempoPitch. For the plain
                                // fields, a later node overwrites an earlier one.
                                customNode.value?.tempoPitch != null -> {
                                    audioEffect.tempoPitch =
                                        customNode.value?.tempoPitch
                                }
                                customNode.value?.tempoRate != null -> {
                                    audioEffect.tempoRate =
                                        customNode.value?.tempoRate
                                }
                                customNode.value?.panning != null -> {
                                    audioEffect.panning =
                                        customNode.value?.panning
                                }
                                customNode.value?.rotate != null -> {
                                    audioEffect.rotate =
                                        customNode.value?.rotate
                                }
                                // EQ values from several nodes merge into one BASS_DX8_PARAMEQ: an
                                // existing one is reused, and a new one is made for the first
                                // node.
                                customNode.value?.dx8Parameq != null -> {
                                    (audioEffect.dx8Parameq
                                        ?: BASS.BASS_DX8_PARAMEQ()).apply {
                                        val source = customNode.value?.dx8Parameq
                                        // Each node copies just one field, the first non-zero of
                                        // fBandwidth, fGain and fCenter. For example,
                                        // {fBandwidth=0, fGain=3, fCenter=100} sets only fGain=3,
                                        // and a source with all three at zero changes nothing.
                                        if (source?.fBandwidth != 0f) {
                                            fBandwidth =
                                                source?.fBandwidth
                                                    ?: 0f
                                        } else {
                                            if (source.fGain != 0f) {
                                                fGain = source.fGain
                                            } else if (source.fCenter != 0f) {
                                                fCenter =
                                                    source.fCenter
                                            }
                                        }
                                        // Storing the object back keeps a newly made instance for
                                        // later nodes to merge into.
                                        audioEffect.dx8Parameq = this
                                    }
                                }
                                // Freeverb values from several nodes merge into one
                                // BASS_BFX_FREEVERB in the same way as the EQ.
                                customNode.value?.freeverb != null -> {
                                    (audioEffect.freeverb
                                        ?: BASS_FX.BASS_BFX_FREEVERB()).apply {
                                        val source = customNode.value?.freeverb
                                        // Only the first non-zero of fDryMix, fWetMix, fRoomSize,
                                        // fDamp and fWidth is copied. For example, {fDryMix=0,
                                        // fWetMix=0, fRoomSize=0.5} sets only fRoomSize.
                                        if (source?.fDryMix != 0f) {
                                            fDryMix =
                                                source?.fDryMix ?: 0f
                                        } else {
                                            if (source.fWetMix != 0f) {
                                                fWetMix =
                                                    source.fWetMix
                                            } else if (source.fRoomSize != 0f) {
                                                fRoomSize =
                                                    source.fRoomSize
                                            } else if (source.fDamp != 0f) {
                                                fDamp = source.fDamp
                                            } else if (source.fWidth != 0f) {
                                                fWidth =
                                                    source.fWidth
                                            }
                                        }
                                        // lChannel is set to BASS_BFX_CHANALL on every freeverb
                                        // node, whatever the source holds.
                                        lChannel = BASS_FX.BASS_BFX_CHANALL
                                        audioEffect.freeverb = this
                                    }
                                }
                                // Flanger values from several nodes merge into one
                                // BASS_DX8_FLANGER, reused or created as with the EQ.
                                customNode.value?.dx8Flanger != null -> {
                                    (audioEffect.dx8Flanger
                                        ?: BASS.BASS_DX8_FLANGER()).apply {
                                        val source = customNode.value?.dx8Flanger
                                        // Only the first non-zero of fWetDryMix, fDepth,
                                        // fFeedback, fFrequency and fDelay is copied from each
                                        // node.
                                        if (source?.fWetDryMix != 0f) {
                                            fWetDryMix =
                                                source?.fWetDryMix
                                                    ?: 0f
                                        } else {
                                            if (source.fDepth != 0f) {
                                                fDepth =
                                                    source.fDepth
                                            } else if (source.fFeedback != 0f) {
                                                fFeedback =
                                                    source.fFeedback
                                            } else if (source.fFrequency != 0f) {
                                                fFrequency =
                                                    source.fFrequency
                                            } else if (source.fDelay != 0f) {
                                                fDelay =
                                                    source.fDelay
                                            }
                                        }
                                        audioEffect.dx8Flanger = this
                                    }
                                }
                            }
                        }
                }
            }
        }
        Logger2.log("effect:${audioEffect.toString()}")
        // Each post carries the whole combined effect rather than just the changed value, so
        // subscribers can apply it as one unit.
        LiveEventBus.get(AudioEffectEvent::class.java).post(AudioEffectEvent(audioEffect))
    }
}
