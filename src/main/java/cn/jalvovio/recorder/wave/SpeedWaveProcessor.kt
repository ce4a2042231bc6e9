package cn.jalvovio.recorder.wave

import sampling.ExpandAction

class SpeedWaveProcessor : AudioSampler() {
    override fun onStop() {
        ExpandAction.reset()
    }

    override fun getStartOffset(): Long {
        return ExpandAction.position()
    }

    override fun sample(): AudioSampler.Sample {
        // The rate is set on every call, so a changed samplePeriod applies to the next buffer.
        ExpandAction.rate = samplePeriod
        return ExpandAction.sampleBuffer
    }
}
