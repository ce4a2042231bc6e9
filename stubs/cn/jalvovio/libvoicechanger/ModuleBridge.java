/* Stand-in for the voice-changer feature module (cn.jalvovio.libvoicechanger.ModuleBridge, a native RVC module with RMVPE/HuBERT models that is not in this tree and is loaded by reflection). */
package cn.jalvovio.libvoicechanger;

import cn.jalvovio.recorder.utils.VCModuleBridge;
import cn.jalvovio.recorder.utils.VoiceConverterBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * A converter that changes nothing: models and tones are remembered by name, and convert turns the
 * mono float samples (16 kHz) back into 16-bit little-endian PCM at the same rate, which both
 * getToneSampleRate and getToneIndex report.
 */
public class ModuleBridge implements VCModuleBridge, VoiceConverterBridge {
    public static final int SAMPLE_RATE = 16000;

    private boolean initialized;
    private final Map<String, String> tones = new HashMap<>();
    private String appliedTone;

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void initialize(String rmvpeModelPath, String hubertModelPath) {
        initialized = true;
    }

    @Override
    public void initModels(String rmvpeModelPath, String hubertModelPath) {
        initialize(rmvpeModelPath, hubertModelPath);
    }

    @Override
    public boolean isModelLoaded(String toneName) {
        return tones.containsKey(toneName);
    }

    @Override
    public boolean isToneLoaded(String toneName) {
        return isModelLoaded(toneName);
    }

    @Override
    public void loadTone(String toneName, String pthPath) {
        tones.put(toneName, pthPath);
    }

    @Override
    public void unloadTone(String toneName) {
        tones.remove(toneName);
    }

    @Override
    public Integer getToneIndex(String toneName) {
        return tones.containsKey(toneName) ? SAMPLE_RATE : null;
    }

    @Override
    public Integer getToneSampleRate(String toneName) {
        return getToneIndex(toneName);
    }

    @Override
    public byte[] convert(String toneName, int pitch, float[] samples) {
        byte[] out = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            int v = Math.round(Math.max(-1f, Math.min(1f, samples[i])) * 32767f);
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    @Override
    public void release() {
        tones.clear();
        initialized = false;
    }

    @Override
    public void applyTone(String toneName) {
        appliedTone = toneName;
    }

    public String getAppliedTone() {
        return appliedTone;
    }
}
