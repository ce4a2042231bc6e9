/*
 * Routes a slider change into one field of the AudioEffect held by a CustomAudioEffectNode. It
 * tests the effect's parts in a fixed order: tempo pitch, tempo rate, panning, rotate, parametric
 * EQ, reverb, flanger. It writes to the first part that is non-null. For the three structured
 * effects it then picks, inside that structure, the first field whose current value is non-zero
 * and overwrites only that field. The listener keeps no state of its own and mutates the effect
 * object in place on each change.
 */
package app.recorder.adapter;

import com.google.android.material.slider.Slider.OnChangeListener;
import cn.jalvovio.recorder.model.AudioEffect;
import cn.jalvovio.recorder.model.CustomAudioEffectNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import com.google.android.material.slider.Slider;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one node per slider; the node must be a CustomAudioEffectNode, or the first value change
 * throws ClassCastException.
 */
public final class EffectSliderListener implements OnChangeListener {
    public final BaseNode item;

    public EffectSliderListener(BaseNode effectNode) {
        this.item = effectNode;
    }

    // Writes the slider value into the parameter of whichever effect the node carries
    @Override // com.google.android.material.slider.Slider.OnChangeListener
    public final void onValueChange(Slider source, float newValue, boolean fromUser) {
        CustomAudioEffectNode customAudioEffectNode = (CustomAudioEffectNode) this.item;
        Slider slider = (Slider) source;
        Intrinsics.checkNotNullParameter(customAudioEffectNode, "$item");
        Intrinsics.checkNotNullParameter(slider, "slider");
        // noValue is always null; comparing it with 0.0f gives false, so a missing structure takes
        // the else branch, and that branch null-checks before writing.
        Float noValue = null;
        AudioEffect effect = customAudioEffectNode.getValue();
        // getValue is read again for every test, so a node whose effect is null fails every test
        // and the change is dropped.
        if ((effect != null ? effect.getTempoPitch() : null) != null) {
            AudioEffect value = customAudioEffectNode.getValue();
            if (value != null) {
                value.setTempoPitch(newValue);
                return;
            }
            return;
        }
        effect = customAudioEffectNode.getValue();
        // Order decides the target: an effect that carries both a tempo pitch and a tempo rate
        // only ever has its pitch updated.
        if ((effect != null ? effect.getTempoRate() : null) != null) {
            AudioEffect value2 = customAudioEffectNode.getValue();
            if (value2 != null) {
                value2.setTempoRate(newValue);
                return;
            }
            return;
        }
        effect = customAudioEffectNode.getValue();
        if ((effect != null ? effect.getPanning() : null) != null) {
            AudioEffect value3 = customAudioEffectNode.getValue();
            if (value3 != null) {
                value3.setPanning(newValue);
                return;
            }
            return;
        }
        effect = customAudioEffectNode.getValue();
        if ((effect != null ? effect.getRotate() : null) != null) {
            AudioEffect value4 = customAudioEffectNode.getValue();
            if (value4 != null) {
                value4.setRotate(newValue);
                return;
            }
            return;
        }
        effect = customAudioEffectNode.getValue();
        if ((effect != null ? effect.getDx8Parameq() : null) != null) {
            AudioEffect value5 = customAudioEffectNode.getValue();
            BASS.BASS_DX8_PARAMEQ dx8Parameq = value5 != null ? value5.getDx8Parameq() : null;
            // The field is chosen by its current value. A non-zero bandwidth receives the new
            // value; at bandwidth 0 the gain takes it, and if both are 0 nothing changes. Example:
            // after the slider sets bandwidth to 0.0, later changes go to the gain if it is
            // non-zero.
            if (Intrinsics.areEqual(dx8Parameq != null ? Float.valueOf(dx8Parameq.fBandwidth) : noValue, 0.0f)) {
                if (dx8Parameq.fGain != 0.0f) {
                    dx8Parameq.fGain = newValue;
                    return;
                }
                return;
            } else {
                if (dx8Parameq != null) {
                    dx8Parameq.fBandwidth = newValue;
                    return;
                }
                return;
            }
        }
        effect = customAudioEffectNode.getValue();
        if ((effect != null ? effect.getFreeverb() : null) != null) {
            AudioEffect value6 = customAudioEffectNode.getValue();
            BASS_FX.BASS_BFX_FREEVERB freeverb = value6 != null ? value6.getFreeverb() : null;
            // Checks dry mix, wet mix, room size, damp and width in that order and writes the
            // first non-zero one; if all five are 0 the reverb is left unchanged. Example: dry 0
            // and wet 0.5 writes the new value to wet mix.
            if (Intrinsics.areEqual(freeverb != null ? Float.valueOf(freeverb.fDryMix) : noValue, 0.0f)) {
                if (freeverb.fWetMix == 0.0f) {
                    if (freeverb.fRoomSize == 0.0f) {
                        if (freeverb.fDamp == 0.0f) {
                            if (freeverb.fWidth != 0.0f) {
                                freeverb.fWidth = newValue;
                                return;
                            }
                            return;
                        } else {
                            freeverb.fDamp = newValue;
                            return;
                        }
                    }
                    freeverb.fRoomSize = newValue;
                    return;
                }
                freeverb.fWetMix = newValue;
                return;
            }
            if (freeverb != null) {
                freeverb.fDryMix = newValue;
                return;
            }
            return;
        }
        effect = customAudioEffectNode.getValue();
        if ((effect != null ? effect.getDx8Flanger() : null) != null) {
            AudioEffect value7 = customAudioEffectNode.getValue();
            BASS.BASS_DX8_FLANGER dx8Flanger = value7 != null ? value7.getDx8Flanger() : null;
            // Applies the same first-non-zero rule in the order wet/dry mix, depth, feedback,
            // frequency, delay; all five at 0 leaves the flanger unchanged.
            if (Intrinsics.areEqual(dx8Flanger != null ? Float.valueOf(dx8Flanger.fWetDryMix) : noValue, 0.0f)) {
                if (dx8Flanger.fDepth != 0.0f) {
                    dx8Flanger.fDepth = newValue;
                    return;
                } else if (dx8Flanger.fFeedback != 0.0f) {
                    dx8Flanger.fFeedback = newValue;
                    return;
                } else if (dx8Flanger.fFrequency != 0.0f) {
                    dx8Flanger.fFrequency = newValue;
                    return;
                } else {
                    if (dx8Flanger.fDelay != 0.0f) {
                        dx8Flanger.fDelay = newValue;
                        return;
                    }
                    return;
                }
            }
            if (dx8Flanger != null) {
                dx8Flanger.fWetDryMix = newValue;
            }
        }
    }
}
