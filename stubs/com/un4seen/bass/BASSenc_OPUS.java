/*
 * Stand-in for the BASSenc_OPUS add-on (com.un4seen.bass.BASSenc_OPUS; native, not served):
 * only the member this app calls. No Opus codec is available here, so the "encoder" is the
 * BASSenc stand-in's pass-through: the ENCODEPROC receives a WAV stream of the channel's PCM
 * (options such as --bitrate are accepted and have no effect).
 */
package com.un4seen.bass;

public class BASSenc_OPUS {

    public static int BASS_Encode_OPUS_Start(int handle, String options, int flags,
                                             BASSenc.ENCODEPROC proc, Object user) {
        return BASSenc.start(handle, proc, user);
    }
}
