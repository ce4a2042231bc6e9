/*
 * Stand-in for the BASS audio library (com.un4seen.bass.BASS; native, not served): only the
 * members this app calls, with the real library's names, signatures and constant values.
 * Streams are RIFF/WAVE files read for real (see BassCore); other files fail with
 * BASS_ERROR_FILEFORM. Playback makes no sound: the position moves by the clock times the speed,
 * and syncs are delivered on a daemon "BASS sync" thread. Effects pass the audio through.
 */
package com.un4seen.bass;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls resolve handles through BassCore under BassCore.LOCK and record their error code with
 * BassCore.ok or BassCore.fail. The sync callbacks gathered by BASS_StreamFree,
 * BASS_ChannelSetPosition and BASS_ChannelGetData run or are handed off only after that lock is
 * released.
 */
public class BASS {

    // Error codes
    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_MEM = 1;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_DRIVER = 3;
    public static final int BASS_ERROR_BUFLOST = 4;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_FORMAT = 6;
    public static final int BASS_ERROR_POSITION = 7;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_START = 9;
    public static final int BASS_ERROR_SSL = 10;
    public static final int BASS_ERROR_REINIT = 11;
    public static final int BASS_ERROR_ALREADY = 14;
    public static final int BASS_ERROR_NOTAUDIO = 17;
    public static final int BASS_ERROR_NOCHAN = 18;
    public static final int BASS_ERROR_ILLTYPE = 19;
    public static final int BASS_ERROR_ILLPARAM = 20;
    public static final int BASS_ERROR_NO3D = 21;
    public static final int BASS_ERROR_NOEAX = 22;
    public static final int BASS_ERROR_DEVICE = 23;
    public static final int BASS_ERROR_NOPLAY = 24;
    public static final int BASS_ERROR_FREQ = 25;
    public static final int BASS_ERROR_NOTFILE = 27;
    public static final int BASS_ERROR_NOHW = 29;
    public static final int BASS_ERROR_EMPTY = 31;
    public static final int BASS_ERROR_NONET = 32;
    public static final int BASS_ERROR_CREATE = 33;
    public static final int BASS_ERROR_NOFX = 34;
    public static final int BASS_ERROR_NOTAVAIL = 37;
    public static final int BASS_ERROR_DECODE = 38;
    public static final int BASS_ERROR_DX = 39;
    public static final int BASS_ERROR_TIMEOUT = 40;
    public static final int BASS_ERROR_FILEFORM = 41;
    public static final int BASS_ERROR_SPEAKER = 42;
    public static final int BASS_ERROR_VERSION = 43;
    public static final int BASS_ERROR_CODEC = 44;
    public static final int BASS_ERROR_ENDED = 45;
    public static final int BASS_ERROR_BUSY = 46;
    public static final int BASS_ERROR_UNSTREAMABLE = 47;
    public static final int BASS_ERROR_PROTOCOL = 48;
    public static final int BASS_ERROR_UNKNOWN = -1;

    // Sample / stream flags
    public static final int BASS_SAMPLE_LOOP = BassCore.SAMPLE_LOOP;
    public static final int BASS_SAMPLE_FLOAT = BassCore.SAMPLE_FLOAT;
    public static final int BASS_STREAM_DECODE = BassCore.STREAM_DECODE;

    // BASS_ChannelGetData flag
    public static final int BASS_DATA_FLOAT = BassCore.DATA_FLOAT;

    // Position mode
    public static final int BASS_POS_BYTE = 0;

    // Sync types
    public static final int BASS_SYNC_POS = BassCore.SYNC_POS;
    public static final int BASS_SYNC_END = BassCore.SYNC_END;
    public static final int BASS_SYNC_SETPOS = BassCore.SYNC_SETPOS;

    // DX8 effect types
    public static final int BASS_FX_DX8_CHORUS = 0;
    public static final int BASS_FX_DX8_DISTORTION = 2;
    public static final int BASS_FX_DX8_FLANGER = 4;
    public static final int BASS_FX_DX8_PARAMEQ = 7;
    public static final int BASS_FX_DX8_REVERB = 8;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public static class BASS_CHANNELINFO {
        public int freq;
        public int chans;
        public int flags;
        public int ctype;
        public int origres;
        public int plugin;
        public int sample;
        public String filename;
    }

    public static class BASS_DX8_CHORUS {
        public float fWetDryMix;
        public float fDepth;
        public float fFeedback;
        public float fFrequency;
        public int lWaveform;
        public float fDelay;
        public int lPhase;
    }

    public static class BASS_DX8_DISTORTION {
        public float fGain;
        public float fEdge;
        public float fPostEQCenterFrequency;
        public float fPostEQBandwidth;
        public float fPreLowpassCutoff;
    }

    public static class BASS_DX8_FLANGER {
        public float fWetDryMix;
        public float fDepth;
        public float fFeedback;
        public float fFrequency;
        public int lWaveform;
        public float fDelay;
        public int lPhase;
    }

    public static class BASS_DX8_PARAMEQ {
        public float fCenter;
        public float fBandwidth;
        public float fGain;
    }

    public static class BASS_DX8_REVERB {
        public float fInGain;
        public float fReverbMix;
        public float fReverbTime;
        public float fHighFreqRTRatio;
    }

    // ------------------------------------------------------------------ setup

    public static int BASS_ErrorGetCode() {
        return BassCore.errorCode();
    }

    public static boolean BASS_Init(int device, int freq, int flags) {
        synchronized (BassCore.LOCK) {
            if (device < -1 || device > 1) return BassCore.fail(BASS_ERROR_DEVICE);
            if (BassCore.initialized) return BassCore.fail(BASS_ERROR_ALREADY);
            BassCore.initialized = true;
            BassCore.device = device == -1 ? 1 : device;
            BassCore.ok();
            return true;
        }
    }

    /** 1 when the output is started (after BASS_Init), 0 otherwise. */
    public static int BASS_IsStarted() {
        synchronized (BassCore.LOCK) {
            BassCore.ok();
            return BassCore.initialized ? 1 : 0;
        }
    }

    // ------------------------------------------------------------------ streams

    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        return createFile(file, offset, length, flags);
    }

    public static int BASS_StreamCreateFile(ParcelFileDescriptor fd, long offset, long length, int flags) {
        return createFile(fd, offset, length, flags);
    }

    private static int createFile(Object file, long offset, long length, int flags) {
        synchronized (BassCore.LOCK) {
            try {
                BassCore.Channel c = BassCore.createFileChannel(file, offset, length, flags);
                BassCore.ok();
                return c.handle;
            } catch (BassCore.BassError e) {
                BassCore.fail(e.code);
                return 0;
            }
        }
    }

    /** proc is STREAMPROC_DUMMY (0) or STREAMPROC_PUSH (-1): a stream with a format and no data. */
    public static int BASS_StreamCreate(int freq, int chans, int flags, int proc, Object user) {
        synchronized (BassCore.LOCK) {
            if (proc != 0 && proc != -1) {
                BassCore.fail(BASS_ERROR_ILLPARAM);
                return 0;
            }
            try {
                BassCore.Channel c = BassCore.createPushChannel(freq, chans, flags);
                BassCore.ok();
                return c.handle;
            } catch (BassCore.BassError e) {
                BassCore.fail(e.code);
                return 0;
            }
        }
    }

    public static boolean BASS_StreamFree(int handle) {
        List<Runnable> fire = new ArrayList<>();
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.fail(BASS_ERROR_HANDLE);
            BassCore.free(c, fire);
            BassCore.ok();
        }
        BassCore.deliver(fire);
        return true;
    }

    // ------------------------------------------------------------------ channels

    public static boolean BASS_ChannelGetInfo(int handle, BASS_CHANNELINFO info) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.fail(BASS_ERROR_HANDLE);
            if (info == null) return BassCore.fail(BASS_ERROR_ILLPARAM);
            BassCore.Source s = c.source;
            info.freq = s.freq;
            info.chans = s.chans;
            info.flags = c.flags;
            info.ctype = c.ctype;
            info.origres = s.isFloat ? (s.bits | BassCore.ORIGRES_FLOAT) : s.bits;
            info.plugin = 0;
            info.sample = 0;
            info.filename = s.filename;
            BassCore.ok();
            return true;
        }
    }

    public static int BASS_ChannelFlags(int handle, int flags, int mask) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.failInt(BASS_ERROR_HANDLE);
            // Only the flags that can change after creation are taken.
            int changeable = mask & (BassCore.SAMPLE_LOOP | BassCore.STREAM_AUTOFREE);
            if (changeable != 0) {
                c.rebase(System.nanoTime());
                c.flags = (c.flags & ~changeable) | (flags & changeable);
            }
            BassCore.ok();
            return c.flags;
        }
    }

    public static long BASS_ChannelGetLength(int handle, int mode) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.failInt(BASS_ERROR_HANDLE);
            if (mode != BASS_POS_BYTE) return BassCore.failInt(BASS_ERROR_NOTAVAIL);
            if (!c.hasLength()) return BassCore.failInt(BASS_ERROR_NOTAVAIL);
            BassCore.ok();
            return c.length();
        }
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.failInt(BASS_ERROR_HANDLE);
            // Any mode other than plain BASS_POS_BYTE fails here with BASS_ERROR_NOTAVAIL,
            // including BASS_POS_BYTE combined with the BASS_POS_DECODE flag, which BASS accepts.
            if (mode != BASS_POS_BYTE) return BassCore.failInt(BASS_ERROR_NOTAVAIL);
            BassCore.ok();
            return c.position(System.nanoTime());
        }
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        List<Runnable> now = new ArrayList<>();
        List<Runnable> later = new ArrayList<>();
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.fail(BASS_ERROR_HANDLE);
            if (mode != BASS_POS_BYTE) return BassCore.fail(BASS_ERROR_NOTAVAIL);
            if (!c.hasLength()) return BassCore.fail(BASS_ERROR_NOTAVAIL);
            if (pos < 0 || pos > c.length()) return BassCore.fail(BASS_ERROR_POSITION);
            long aligned = pos - pos % c.outBlock();
            c.pos = aligned;
            c.baseNanos = System.nanoTime();
            c.lastSyncPos = aligned;
            c.ended = false;
            BassCore.collect(c, BassCore.SYNC_SETPOS, 0, 0, 0, now, later);
            BassCore.ok();
        }
        BassCore.runNow(now);
        BassCore.deliver(later);
        return true;
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.failInt(BASS_ERROR_HANDLE);
            if (pos < 0) return BassCore.failInt(BASS_ERROR_ILLPARAM);
            BassCore.ok();
            return (double) pos / ((double) c.source.freq * c.outBlock());
        }
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.failInt(BASS_ERROR_HANDLE);
            BassCore.ok();
            long frames = (long) Math.floor(pos * c.source.freq);
            return frames * c.outBlock();
        }
    }

    /**
     * A decoding channel gives its next data and moves on (-1 and BASS_ERROR_ENDED at the end);
     * a playing channel gives the data at its current position without moving. length may carry
     * BASS_DATA_FLOAT. The data is written from index 0 of buffer; its position is not changed.
     */
    public static int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        List<Runnable> now = new ArrayList<>();
        List<Runnable> later = new ArrayList<>();
        byte[] data;
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.failInt(BASS_ERROR_HANDLE);
            if (length < 0) {
                // FFT requests (BASS_DATA_FFT*): no spectrum analysis in this stand-in.
                return BassCore.failInt(BASS_ERROR_NOTAVAIL);
            }
            int bytes = length & 0x0FFFFFFF;
            boolean wantFloat = (length & BassCore.DATA_FLOAT) != 0;
            if (bytes == 0) {
                // BASS_DATA_AVAILABLE: nothing is buffered here, and decoding channels can't ask.
                if (c.decode) return BassCore.failInt(BASS_ERROR_NOTAVAIL);
                BassCore.ok();
                return 0;
            }
            if (buffer == null) return BassCore.failInt(BASS_ERROR_ILLPARAM);
            if (!c.hasLength()) {
                BassCore.ok();
                return 0;
            }
            int outBytes = wantFloat ? 4 : c.outBytes;
            int block = c.source.chans * outBytes;
            int frames = Math.min(bytes, buffer.capacity()) / block;
            try {
                if (c.decode) {
                    long len = c.length();
                    if (c.pos >= len) {
                        if ((c.flags & BassCore.SAMPLE_LOOP) != 0 && len > 0) {
                            c.pos = 0;
                            c.lastSyncPos = 0;
                            c.ended = false;
                        } else {
                            return BassCore.failInt(BASS_ERROR_ENDED);
                        }
                    }
                    long frame = c.pos / c.outBlock();
                    data = BassCore.read(c, frame, frames, outBytes);
                    long from = c.pos;
                    c.pos = (frame + data.length / block) * c.outBlock();
                    BassCore.collect(c, BassCore.SYNC_POS, from, c.pos, 0, now, later);
                    c.lastSyncPos = c.pos;
                    if (c.pos >= len && !c.ended) {
                        c.ended = true;
                        BassCore.collect(c, BassCore.SYNC_END, 0, 0, 0, now, later);
                    }
                } else {
                    if (c.state == BassCore.ACTIVE_STOPPED) return BassCore.failInt(BASS_ERROR_NOPLAY);
                    long frame = c.position(System.nanoTime()) / c.outBlock();
                    data = BassCore.read(c, frame, frames, outBytes);
                }
            } catch (IOException e) {
                return BassCore.failInt(BASS_ERROR_FILEOPEN);
            }
            ByteBuffer dst = buffer.duplicate();
            dst.clear();
            dst.put(data, 0, data.length);
            BassCore.ok();
        }
        BassCore.runNow(now);
        BassCore.deliver(later);
        return data.length;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.fail(BASS_ERROR_HANDLE);
            if (c.decode) return BassCore.fail(BASS_ERROR_DECODE);
            long now = System.nanoTime();
            if (restart) {
                c.pos = 0;
                c.lastSyncPos = 0;
                c.baseNanos = now;
            } else if (c.state == BassCore.ACTIVE_PLAYING) {
                BassCore.ok();
                return true;
            }
            c.baseNanos = now;
            c.state = BassCore.ACTIVE_PLAYING;
            BassCore.ok();
        }
        BassCore.syncThread();
        return true;
    }

    public static boolean BASS_ChannelPause(int handle) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.fail(BASS_ERROR_HANDLE);
            if (c.decode) return BassCore.fail(BASS_ERROR_DECODE);
            if (c.state == BassCore.ACTIVE_PAUSED) return BassCore.fail(BASS_ERROR_ALREADY);
            if (c.state != BassCore.ACTIVE_PLAYING) return BassCore.fail(BASS_ERROR_NOPLAY);
            c.pos = c.position(System.nanoTime());
            c.state = BassCore.ACTIVE_PAUSED;
            BassCore.ok();
            return true;
        }
    }

    /**
     * BASS_ATTRIB_FREQ (1), BASS_ATTRIB_VOL (2) and, on tempo streams, the BASS_FX tempo
     * attributes. Tempo and frequency change the playback speed; pitch and volume are kept only.
     */
    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) return BassCore.fail(BASS_ERROR_HANDLE);
            c.rebase(System.nanoTime());
            switch (attrib) {
                case BassCore.ATTRIB_FREQ:
                    c.freqAttr = Math.max(0f, value);
                    break;
                case BassCore.ATTRIB_VOL:
                    c.volume = Math.max(0f, value);
                    break;
                case BassCore.ATTRIB_TEMPO:
                    if (!c.tempo) return BassCore.fail(BASS_ERROR_ILLTYPE);
                    c.tempoPercent = Math.max(-95f, Math.min(5000f, value));
                    break;
                case BassCore.ATTRIB_TEMPO_PITCH:
                    if (!c.tempo) return BassCore.fail(BASS_ERROR_ILLTYPE);
                    c.tempoPitch = Math.max(-60f, Math.min(60f, value));
                    break;
                case BassCore.ATTRIB_TEMPO_FREQ:
                    if (!c.tempo) return BassCore.fail(BASS_ERROR_ILLTYPE);
                    c.tempoFreq = Math.max(0f, value);
                    break;
                // Other attributes, such as BASS_ATTRIB_PAN, fail here with BASS_ERROR_ILLTYPE,
                // unlike BASS, which sets them.
                default:
                    return BassCore.fail(BASS_ERROR_ILLTYPE);
            }
            BassCore.ok();
            return true;
        }
    }

    public static int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        synchronized (BassCore.LOCK) {
            BassCore.Channel c = BassCore.CHANNELS.get(handle);
            if (c == null) {
                BassCore.fail(BASS_ERROR_HANDLE);
                return 0;
            }
            if (proc == null) {
                BassCore.fail(BASS_ERROR_ILLPARAM);
                return 0;
            }
            BassCore.Sync s = new BassCore.Sync(BassCore.newHandle(), handle, type, param, proc, user);
            switch (s.type) {
                case BassCore.SYNC_POS:
                case BassCore.SYNC_END:
                case BassCore.SYNC_SETPOS:
                case BassCore.SYNC_FREE:
                    break;
                // Other sync types fail here with BASS_ERROR_ILLTYPE. That includes a supported
                // type combined with the BASS_SYNC_MIXTIME or BASS_SYNC_ONETIME flag, since the
                // whole value is compared; BASS accepts those flags.
                default:
                    BassCore.fail(BASS_ERROR_ILLTYPE);
                    return 0;
            }
            BassCore.SYNCS.put(s.handle, s);
            BassCore.ok();
            return s.handle;
        }
    }

    // ------------------------------------------------------------------ effects

    public static int BASS_ChannelSetFX(int handle, int type, int priority) {
        synchronized (BassCore.LOCK) {
            if (!BassCore.CHANNELS.containsKey(handle)) {
                BassCore.fail(BASS_ERROR_HANDLE);
                return 0;
            }
            if (BassCore.fxParamClass(type) == null) {
                BassCore.fail(BASS_ERROR_ILLTYPE);
                return 0;
            }
            BassCore.Fx fx = new BassCore.Fx(BassCore.newHandle(), handle, type);
            BassCore.FXS.put(fx.handle, fx);
            BassCore.ok();
            return fx.handle;
        }
    }

    public static boolean BASS_ChannelRemoveFX(int handle, int fx) {
        synchronized (BassCore.LOCK) {
            if (!BassCore.CHANNELS.containsKey(handle)) return BassCore.fail(BASS_ERROR_HANDLE);
            BassCore.Fx f = BassCore.FXS.get(fx);
            if (f == null || f.channel != handle) return BassCore.fail(BASS_ERROR_HANDLE);
            BassCore.FXS.remove(fx);
            BassCore.ok();
            return true;
        }
    }

    /** Keeps the parameters; the audio passes through unchanged. */
    public static boolean BASS_FXSetParameters(int handle, Object params) {
        synchronized (BassCore.LOCK) {
            BassCore.Fx f = BassCore.FXS.get(handle);
            if (f == null) return BassCore.fail(BASS_ERROR_HANDLE);
            if (params == null || !BassCore.fxParamClass(f.type).isInstance(params)) {
                return BassCore.fail(BASS_ERROR_ILLPARAM);
            }
            f.params = params;
            BassCore.ok();
            return true;
        }
    }
}
