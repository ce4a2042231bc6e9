/*
 * Stand-in for the BASS_FX add-on (com.un4seen.bass.BASS_FX; native, not served): only the
 * members this app calls, with the real add-on's names and constant values. A tempo stream reads
 * the same data as its decoding source channel; BASS_ATTRIB_TEMPO changes its playback speed
 * (BASS.BASS_ChannelSetAttribute), pitch is kept only. The BFX effects pass the audio through.
 */
package com.un4seen.bass;

public class BASS_FX {

    // BASS_FX_TempoCreate flag
    public static final int BASS_FX_FREESOURCE = BassCore.FX_FREESOURCE;

    // Tempo attributes
    public static final int BASS_ATTRIB_TEMPO = BassCore.ATTRIB_TEMPO;
    public static final int BASS_ATTRIB_TEMPO_PITCH = BassCore.ATTRIB_TEMPO_PITCH;

    // BFX effect types
    public static final int BASS_FX_BFX_AUTOWAH = 0x10009;
    public static final int BASS_FX_BFX_ECHO2 = 0x1000a;
    public static final int BASS_FX_BFX_CHORUS = 0x1000d;
    public static final int BASS_FX_BFX_FREEVERB = 0x10016;

    // lChannel: all channels
    public static final int BASS_BFX_CHANALL = -1;

    public static class BASS_BFX_AUTOWAH {
        public float fDryMix;
        public float fWetMix;
        public float fFeedback;
        public float fRate;
        public float fRange;
        public float fFreq;
        public int lChannel;
    }

    public static class BASS_BFX_CHORUS {
        public float fDryMix;
        public float fWetMix;
        public float fFeedback;
        public float fMinSweep;
        public float fMaxSweep;
        public float fRate;
        public int lChannel;
    }

    public static class BASS_BFX_ECHO2 {
        public float fDryMix;
        public float fWetMix;
        public float fFeedback;
        public float fDelay;
        public int lChannel;
    }

    public static class BASS_BFX_FREEVERB {
        public float fDryMix;
        public float fWetMix;
        public float fRoomSize;
        public float fDamp;
        public float fWidth;
        public int lMode;
        public int lChannel;
    }

    /**
     * Creates a tempo stream over chan, which must be a decoding channel. flags may hold
     * BASS_STREAM_DECODE, BASS_SAMPLE_LOOP and BASS_FX_FREESOURCE (freeing the tempo stream then
     * frees chan too). Returns 0 with BASS_ERROR_HANDLE / BASS_ERROR_DECODE on failure.
     */
    public static int BASS_FX_TempoCreate(int chan, int flags) {
        synchronized (BassCore.LOCK) {
            try {
                BassCore.Channel c = BassCore.createTempoChannel(chan, flags);
                BassCore.ok();
                return c.handle;
            } catch (BassCore.BassError e) {
                BassCore.fail(e.code);
                return 0;
            }
        }
    }
}
