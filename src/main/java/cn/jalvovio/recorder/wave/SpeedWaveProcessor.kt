/*
 * Takes samples from the shared LiveWaveSampler instead of a file, resetting it on stop and using
 * its position as the start offset.
 */
package cn.jalvovio.recorder.wave


class SpeedWaveProcessor : AudioSampler() {
    override fun onStop() {
        LiveWaveSampler.reset()
    }

    override fun getStartOffset(): Long {
        return LiveWaveSampler.position()
    }

    override fun sample(): AudioSampler.SampleBuffer {
        LiveWaveSampler.rate = samplePeriod
        return LiveWaveSampler.sampleBuffer
    }
}
