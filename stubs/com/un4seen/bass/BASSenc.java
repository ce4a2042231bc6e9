/*
 * Stand-in for the BASSenc add-on (com.un4seen.bass.BASSenc; native, not served): only the
 * members this app calls. There is no codec here: an encoder started by a BASSenc_OPUS stand-in
 * hands its ENCODEPROC a WAV header (sizes left open, 0xFFFFFFFF, as a streamed writer must) and
 * then the PCM it is given, unchanged. The BASS stand-in reads such a file back.
 */
package com.un4seen.bass;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BASSenc {

    public interface ENCODEPROC {
        void ENCODEPROC(int handle, int channel, ByteBuffer buffer, int length, Object user);
    }

    /** Sends data to the encoder (or to every encoder of a channel). Data is read from index 0. */
    public static boolean BASS_Encode_Write(int handle, ByteBuffer buffer, int length) {
        List<Encoder> targets;
        synchronized (BassCore.LOCK) {
            targets = find(handle);
            if (targets.isEmpty()) return BassCore.fail(BASS.BASS_ERROR_HANDLE);
            if (buffer == null || length < 0) return BassCore.fail(BASS.BASS_ERROR_ILLPARAM);
            BassCore.ok();
        }
        int n = Math.min(length, buffer.capacity());
        byte[] data = new byte[n];
        ByteBuffer src = buffer.duplicate();
        src.clear();
        src.get(data, 0, n);
        for (Encoder e : targets) e.output(data);
        return true;
    }

    /** Stops the encoder (or every encoder of a channel) and frees it. */
    public static boolean BASS_Encode_Stop(int handle) {
        synchronized (BassCore.LOCK) {
            List<Encoder> targets = find(handle);
            if (targets.isEmpty()) return BassCore.fail(BASS.BASS_ERROR_HANDLE);
            for (Encoder e : targets) ENCODERS.remove(e.handle);
            BassCore.ok();
            return true;
        }
    }

    // ------------------------------------------------------------------ stand-in internals

    static final Map<Integer, Encoder> ENCODERS = new HashMap<>();

    static final class Encoder {
        final int handle;
        final int channel;
        final ENCODEPROC proc;
        final Object user;

        Encoder(int handle, int channel, ENCODEPROC proc, Object user) {
            this.handle = handle;
            this.channel = channel;
            this.proc = proc;
            this.user = user;
        }

        void output(byte[] data) {
            if (proc != null && data.length > 0) {
                proc.ENCODEPROC(handle, channel, ByteBuffer.wrap(data), data.length, user);
            }
        }
    }

    private static List<Encoder> find(int handle) {
        List<Encoder> out = new ArrayList<>();
        Encoder e = ENCODERS.get(handle);
        if (e != null) {
            out.add(e);
        } else {
            for (Encoder x : ENCODERS.values()) if (x.channel == handle) out.add(x);
        }
        return out;
    }

    /** Called with BassCore.LOCK held when a channel is freed: its encoders go with it. */
    static void channelFreed(int channel) {
        ENCODERS.values().removeIf(e -> e.channel == channel);
    }

    /**
     * Starts a pass-through encoder on channel and sends it the WAV header of the channel's
     * format. Returns the encoder handle, or 0 with BASS_ERROR_HANDLE.
     */
    static int start(int channel, ENCODEPROC proc, Object user) {
        Encoder e;
        byte[] header;
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(channel);
            if (c == null) {
                BassCore.fail(BASS.BASS_ERROR_HANDLE);
                return 0;
            }
            e = new Encoder(BassCore.newHandle(), channel, proc, user);
            ENCODERS.put(e.handle, e);
            header = wavHeader(c.source.freq, c.source.chans, c.outBytes);
            BassCore.ok();
        }
        e.output(header);
        return e.handle;
    }

    static byte[] wavHeader(int freq, int chans, int bytesPerSample) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(-1).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16);
        b.putShort((short) (bytesPerSample == 4 ? 3 : 1)).putShort((short) chans).putInt(freq);
        b.putInt(freq * chans * bytesPerSample).putShort((short) (chans * bytesPerSample));
        b.putShort((short) (bytesPerSample * 8));
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt(-1);
        return b.array();
    }
}
