/*
 * Stand-in for the BASS audio library (native, not served): the shared engine behind the
 * BASS, BASS_FX, BASSenc and BASSenc_OPUS stand-ins of this package. It is package-private and
 * not part of the library's API.
 *
 * What it does for real: it reads RIFF/WAVE files (PCM 8/16/24/32-bit, IEEE float 32/64-bit,
 * WAVE_FORMAT_EXTENSIBLE of those, any channel count and rate) from a path or a file descriptor
 * and hands out their sample data as 16-bit PCM (or 8-bit / float when the stream or the request
 * asks for it). Lengths, positions and byte/second conversions come from the file.
 * Playback has no sound: a playing channel moves its position by the clock (System.nanoTime)
 * times its speed (tempo and frequency attributes). A daemon thread ("BASS sync") delivers
 * sync callbacks (position, end, set-position), like the real library's sync thread.
 * Effects are recorded against the channel and pass the audio through unchanged.
 * Error codes are per thread, as in the real library.
 */
package com.un4seen.bass;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class BassCore {
    private BassCore() {
    }

    // Values of the real library, used internally.
    static final int SAMPLE_8BITS = 1;
    static final int SAMPLE_LOOP = 4;
    static final int SAMPLE_FLOAT = 256;
    static final int STREAM_AUTOFREE = 0x40000;
    static final int STREAM_DECODE = 0x200000;
    static final int FX_FREESOURCE = 0x10000;

    static final int DATA_FLOAT = 0x40000000;
    static final int DATA_FIXED = 0x20000000;
    static final int DATA_NOREMOVE = 0x10000000;

    static final int ATTRIB_FREQ = 1;
    static final int ATTRIB_VOL = 2;
    static final int ATTRIB_TEMPO = 0x10000;
    static final int ATTRIB_TEMPO_PITCH = 0x10001;
    static final int ATTRIB_TEMPO_FREQ = 0x10002;

    static final int SYNC_POS = 0;
    static final int SYNC_END = 2;
    static final int SYNC_SETPOS = 11;
    static final int SYNC_FREE = 8;
    static final int SYNC_MIXTIME = 0x40000000;
    static final int SYNC_ONETIME = 0x80000000;

    static final int ACTIVE_STOPPED = 0;
    static final int ACTIVE_PLAYING = 1;
    static final int ACTIVE_PAUSED = 3;

    static final int CTYPE_STREAM = 0x10000;
    static final int CTYPE_STREAM_WAV_PCM = 0x50001;
    static final int CTYPE_STREAM_WAV_FLOAT = 0x50003;
    static final int CTYPE_STREAM_TEMPO = 0x1f200;
    static final int ORIGRES_FLOAT = 0x10000;

    static final Object LOCK = new Object();

    // ---------------------------------------------------------------- errors (per thread)

    private static final ThreadLocal<int[]> ERROR = ThreadLocal.withInitial(() -> new int[]{0});

    static int errorCode() {
        return ERROR.get()[0];
    }

    static void ok() {
        ERROR.get()[0] = 0;
    }

    static boolean fail(int code) {
        ERROR.get()[0] = code;
        return false;
    }

    static int failInt(int code) {
        ERROR.get()[0] = code;
        return code == 0 ? 0 : -1;
    }

    static final class BassError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        BassError(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- global state

    static boolean initialized;
    static int device;
    private static int nextHandle = 0x10000001;

    static final Map<Integer, Channel> CHANNELS = new HashMap<>();
    static final Map<Integer, Sync> SYNCS = new HashMap<>();
    static final Map<Integer, Fx> FXS = new HashMap<>();

    static int newHandle() {
        int h = nextHandle++;
        if (nextHandle == Integer.MAX_VALUE) nextHandle = 0x10000001;
        return h;
    }

    static Channel channel(int handle) throws BassError {
        Channel c = CHANNELS.get(handle);
        if (c == null) throw new BassError(BASS.BASS_ERROR_HANDLE);
        return c;
    }

    // ---------------------------------------------------------------- sources

    /** Where a channel's sample data comes from. */
    abstract static class Source {
        int freq;
        int chans;
        int bits;           // bits per stored sample
        boolean isFloat;    // stored as IEEE float
        long frames;        // -1: no length (push stream)
        String filename;
        int refs;

        abstract int readFrames(long frame, int count, byte[] dst) throws IOException;

        void close() {
        }

        int srcBlock() {
            return chans * ((bits + 7) / 8);
        }
    }

    /** A push stream's source: it has a format but no data and no length. */
    static final class PushSource extends Source {
        PushSource(int freq, int chans, int flags) {
            this.freq = freq;
            this.chans = chans;
            this.isFloat = (flags & SAMPLE_FLOAT) != 0;
            this.bits = isFloat ? 32 : ((flags & SAMPLE_8BITS) != 0 ? 8 : 16);
            this.frames = -1;
        }

        @Override
        int readFrames(long frame, int count, byte[] dst) {
            return 0;
        }
    }

    /** A RIFF/WAVE file read through a FileChannel with positional reads. */
    static final class WavSource extends Source {
        private final FileChannel fc;
        private final Object closeable;
        private long dataStart;

        private WavSource(FileChannel fc, Object closeable) {
            this.fc = fc;
            this.closeable = closeable;
        }

        static WavSource open(String path, long offset, long length) throws BassError {
            File f = new File(path);
            RandomAccessFile raf;
            try {
                if (!f.isFile()) throw new BassError(BASS.BASS_ERROR_FILEOPEN);
                raf = new RandomAccessFile(f, "r");
            } catch (IOException e) {
                throw new BassError(BASS.BASS_ERROR_FILEOPEN);
            }
            WavSource s = new WavSource(raf.getChannel(), raf);
            s.filename = path;
            try {
                s.parse(offset, length);
            } catch (BassError e) {
                s.close();
                throw e;
            }
            return s;
        }

        static WavSource open(ParcelFileDescriptor pfd, long offset, long length) throws BassError {
            if (pfd == null || pfd.getFileDescriptor() == null || !pfd.getFileDescriptor().valid()) {
                throw new BassError(BASS.BASS_ERROR_FILEOPEN);
            }
            // The descriptor stays the caller's: this source never closes it.
            WavSource s = new WavSource(new FileInputStream(pfd.getFileDescriptor()).getChannel(), null);
            s.filename = null;
            s.parse(offset, length);
            return s;
        }

        private ByteBuffer readAt(long pos, int n) throws BassError {
            ByteBuffer b = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
            try {
                while (b.hasRemaining()) {
                    int r = fc.read(b, pos + b.position());
                    if (r < 0) break;
                }
            } catch (IOException e) {
                throw new BassError(BASS.BASS_ERROR_FILEOPEN);
            }
            b.flip();
            return b;
        }

        private static boolean tag(ByteBuffer b, int at, String t) {
            for (int i = 0; i < 4; i++) {
                if (b.get(at + i) != (byte) t.charAt(i)) return false;
            }
            return true;
        }

        private void parse(long offset, long length) throws BassError {
            long end;
            try {
                end = fc.size();
            } catch (IOException e) {
                throw new BassError(BASS.BASS_ERROR_FILEOPEN);
            }
            if (offset < 0 || offset > end) throw new BassError(BASS.BASS_ERROR_FILEOPEN);
            if (length > 0) end = Math.min(end, offset + length);
            ByteBuffer head = readAt(offset, 12);
            if (head.remaining() < 12 || !tag(head, 0, "RIFF") || !tag(head, 8, "WAVE")) {
                throw new BassError(BASS.BASS_ERROR_FILEFORM);
            }
            long pos = offset + 12;
            int formatTag = -1;
            long dataLen = -1;
            while (pos + 8 <= end) {
                ByteBuffer ch = readAt(pos, 8);
                if (ch.remaining() < 8) break;
                long size = ch.getInt(4) & 0xFFFFFFFFL;
                long body = pos + 8;
                if (tag(ch, 0, "fmt ")) {
                    ByteBuffer fmt = readAt(body, (int) Math.min(size, 40));
                    if (fmt.remaining() < 16) throw new BassError(BASS.BASS_ERROR_FILEFORM);
                    formatTag = fmt.getShort(0) & 0xFFFF;
                    chans = fmt.getShort(2) & 0xFFFF;
                    freq = fmt.getInt(4);
                    bits = fmt.getShort(14) & 0xFFFF;
                    if (formatTag == 0xFFFE && fmt.remaining() >= 26) {
                        // WAVE_FORMAT_EXTENSIBLE: the sub-format GUID starts with the format tag
                        formatTag = fmt.getShort(24) & 0xFFFF;
                    }
                } else if (tag(ch, 0, "data")) {
                    dataStart = body;
                    dataLen = size;
                    // A writer that streams its output (or is still recording) leaves the size
                    // at 0 or 0xFFFFFFFF; the data then runs to the end of the file.
                    if (size == 0xFFFFFFFFL || body + size > end || (size == 0 && body < end)) {
                        dataLen = end - body;
                    }
                    break;
                }
                pos = body + size + (size & 1);
            }
            if (formatTag < 0 || dataLen < 0) throw new BassError(BASS.BASS_ERROR_FILEFORM);
            boolean pcm = formatTag == 1 && (bits == 8 || bits == 16 || bits == 24 || bits == 32);
            boolean flt = formatTag == 3 && (bits == 32 || bits == 64);
            if (!pcm && !flt) throw new BassError(BASS.BASS_ERROR_CODEC);
            if (chans <= 0 || freq <= 0) throw new BassError(BASS.BASS_ERROR_FORMAT);
            isFloat = flt;
            frames = dataLen / srcBlock();
        }

        @Override
        int readFrames(long frame, int count, byte[] dst) throws IOException {
            int block = srcBlock();
            ByteBuffer b = ByteBuffer.wrap(dst, 0, count * block);
            long base = dataStart + frame * block;
            while (b.hasRemaining()) {
                int r = fc.read(b, base + b.position());
                if (r < 0) break;
            }
            return b.position() / block;
        }

        @Override
        void close() {
            try {
                if (closeable instanceof RandomAccessFile) ((RandomAccessFile) closeable).close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- channels

    static final class Channel {
        final int handle;
        final Source source;
        Channel wrapped;          // tempo stream: the decoding channel it was made from
        boolean freeSource;       // tempo stream: free the wrapped channel along with this one
        boolean tempo;
        int flags;
        boolean decode;
        int outBytes;             // 1, 2 or 4 (float)
        int ctype;

        // position in output bytes; for a playing channel, the position at baseNanos
        long pos;
        long baseNanos;
        long lastSyncPos;
        int state = ACTIVE_STOPPED;
        boolean ended;            // decoding channel: the end sync has fired

        float tempoPercent;
        float tempoPitch;
        float tempoFreq;
        float freqAttr;
        float volume = 1f;

        Channel(int handle, Source source, int flags) {
            this.handle = handle;
            this.source = source;
            this.flags = flags;
            this.decode = (flags & STREAM_DECODE) != 0;
            if ((flags & SAMPLE_FLOAT) != 0) outBytes = 4;
            else if ((flags & SAMPLE_8BITS) != 0) outBytes = 1;
            else outBytes = 2;
            source.refs++;
        }

        int outBlock() {
            return source.chans * outBytes;
        }

        boolean hasLength() {
            return source.frames >= 0;
        }

        long length() {
            return hasLength() ? source.frames * outBlock() : 0;
        }

        double speed() {
            double s = 1.0 + tempoPercent / 100.0;
            if (freqAttr > 0) s *= freqAttr / source.freq;
            if (tempoFreq > 0) s *= tempoFreq / source.freq;
            return Math.max(s, 0.0);
        }

        /** Position by the clock, without changing state. */
        long rawPosition(long now) {
            if (state != ACTIVE_PLAYING) return pos;
            double frames = (now - baseNanos) / 1e9 * source.freq * speed();
            return pos + (long) frames * outBlock();
        }

        long position(long now) {
            long p = rawPosition(now);
            if (!hasLength()) return p;
            long len = length();
            if (p <= len) return p;
            if ((flags & SAMPLE_LOOP) != 0 && len > 0) return (p - len) % len;
            return len;
        }

        void rebase(long now) {
            if (state == ACTIVE_PLAYING) {
                pos = position(now);
                baseNanos = now;
            }
        }
    }

    static Channel createFileChannel(Object file, long offset, long length, int flags) throws BassError {
        if (!initialized) throw new BassError(BASS.BASS_ERROR_INIT);
        WavSource src;
        if (file instanceof ParcelFileDescriptor) {
            src = WavSource.open((ParcelFileDescriptor) file, offset, length);
        } else if (file instanceof String) {
            src = WavSource.open((String) file, offset, length);
        } else {
            throw new BassError(BASS.BASS_ERROR_FILEOPEN);
        }
        Channel c = new Channel(newHandle(), src, flags);
        c.ctype = src.isFloat ? CTYPE_STREAM_WAV_FLOAT : CTYPE_STREAM_WAV_PCM;
        CHANNELS.put(c.handle, c);
        return c;
    }

    static Channel createPushChannel(int freq, int chans, int flags) throws BassError {
        if (!initialized) throw new BassError(BASS.BASS_ERROR_INIT);
        if (freq <= 0) throw new BassError(BASS.BASS_ERROR_FREQ);
        if (chans <= 0) throw new BassError(BASS.BASS_ERROR_ILLPARAM);
        Channel c = new Channel(newHandle(), new PushSource(freq, chans, flags), flags);
        c.ctype = CTYPE_STREAM;
        CHANNELS.put(c.handle, c);
        return c;
    }

    static Channel createTempoChannel(int chan, int flags) throws BassError {
        Channel src = channel(chan);
        if (!src.decode) throw new BassError(BASS.BASS_ERROR_DECODE);
        // The tempo stream keeps the source's sample format and reads the same data.
        int fmt = src.flags & (SAMPLE_FLOAT | SAMPLE_8BITS);
        Channel c = new Channel(newHandle(), src.source, (flags & ~(SAMPLE_FLOAT | SAMPLE_8BITS)) | fmt);
        c.wrapped = src;
        c.freeSource = (flags & FX_FREESOURCE) != 0;
        c.tempo = true;
        c.ctype = CTYPE_STREAM_TEMPO;
        c.pos = src.pos;
        c.lastSyncPos = c.pos;
        CHANNELS.put(c.handle, c);
        return c;
    }

    /** Frees a channel (and a tempo stream's source when asked). Returns the syncs to notify. */
    static void free(Channel c, List<Runnable> fire) {
        if (CHANNELS.remove(c.handle) == null) return;
        c.state = ACTIVE_STOPPED;
        for (Iterator<Sync> it = SYNCS.values().iterator(); it.hasNext(); ) {
            Sync s = it.next();
            if (s.channel == c.handle) {
                it.remove();
                if (s.type == SYNC_FREE) fire.add(() -> s.proc.SYNCPROC(s.handle, s.channel, 0, s.user));
            }
        }
        FXS.values().removeIf(fx -> fx.channel == c.handle);
        BASSenc.channelFreed(c.handle);
        if (--c.source.refs == 0) c.source.close();
        if (c.freeSource && c.wrapped != null) free(c.wrapped, fire);
    }

    // ---------------------------------------------------------------- sample data

    /**
     * Reads up to maxFrames frames from the channel's source at frame, converted to outBytes per
     * sample. Returns the converted bytes (a frame count of bytes.length / (chans * outBytes)).
     */
    static byte[] read(Channel c, long frame, int maxFrames, int outBytes) throws IOException {
        Source s = c.source;
        long avail = s.frames - frame;
        int n = (int) Math.max(0, Math.min(maxFrames, avail));
        if (n == 0) return new byte[0];
        byte[] raw = new byte[n * s.srcBlock()];
        n = s.readFrames(frame, n, raw);
        return convert(raw, n * s.chans, s.bits, s.isFloat, outBytes);
    }

    static byte[] convert(byte[] raw, int samples, int bits, boolean isFloat, int outBytes) {
        if (!isFloat && outBytes != 4 && bits == outBytes * 8) {
            return raw.length == samples * outBytes ? raw : java.util.Arrays.copyOf(raw, samples * outBytes);
        }
        if (isFloat && bits == 32 && outBytes == 4) {
            return raw.length == samples * 4 ? raw : java.util.Arrays.copyOf(raw, samples * 4);
        }
        ByteBuffer in = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer out = ByteBuffer.allocate(samples * outBytes).order(ByteOrder.LITTLE_ENDIAN);
        int step = bits / 8;
        for (int i = 0; i < samples; i++) {
            int at = i * step;
            double v;
            if (isFloat) {
                v = bits == 32 ? in.getFloat(at) : in.getDouble(at);
            } else {
                switch (bits) {
                    case 8:
                        v = ((raw[at] & 0xFF) - 128) / 128.0;
                        break;
                    case 16:
                        v = in.getShort(at) / 32768.0;
                        break;
                    case 24:
                        v = (((raw[at] & 0xFF) | (raw[at + 1] & 0xFF) << 8 | raw[at + 2] << 16)) / 8388608.0;
                        break;
                    default:
                        v = in.getInt(at) / 2147483648.0;
                        break;
                }
            }
            switch (outBytes) {
                case 1: {
                    long q = isFloat ? Math.round(v * 128) : (long) Math.floor(v * 128);
                    out.put((byte) (Math.max(-128, Math.min(127, q)) + 128));
                    break;
                }
                case 2: {
                    long q = isFloat ? Math.round(v * 32768) : (long) Math.floor(v * 32768);
                    out.putShort((short) Math.max(-32768, Math.min(32767, q)));
                    break;
                }
                default:
                    out.putFloat((float) v);
                    break;
            }
        }
        return out.array();
    }

    // ---------------------------------------------------------------- syncs

    static final class Sync {
        final int handle;
        final int channel;
        final int type;
        final long param;
        final boolean onetime;
        final boolean mixtime;
        final BASS.SYNCPROC proc;
        final Object user;

        Sync(int handle, int channel, int type, long param, BASS.SYNCPROC proc, Object user) {
            this.handle = handle;
            this.channel = channel;
            this.type = type & ~(SYNC_MIXTIME | SYNC_ONETIME);
            this.onetime = (type & SYNC_ONETIME) != 0;
            this.mixtime = (type & SYNC_MIXTIME) != 0;
            this.param = param;
            this.proc = proc;
            this.user = user;
        }
    }

    /**
     * Collects the syncs of the given type on channel c; for POS syncs only those whose position
     * lies in [from, to). Mixtime syncs (and all syncs of decoding channels) go to now, the rest
     * to later (the sync thread).
     */
    static void collect(Channel c, int type, long from, long to, int data,
                        List<Runnable> now, List<Runnable> later) {
        for (Iterator<Sync> it = SYNCS.values().iterator(); it.hasNext(); ) {
            Sync s = it.next();
            if (s.channel != c.handle || s.type != type) continue;
            if (type == SYNC_POS && !(s.param >= from && s.param < to)) continue;
            if (s.onetime) it.remove();
            Runnable r = () -> {
                // A sync removed (or its channel freed) before delivery is not called.
                synchronized (LOCK) {
                    if (!s.onetime && !SYNCS.containsKey(s.handle)) return;
                }
                s.proc.SYNCPROC(s.handle, s.channel, data, s.user);
            };
            // As in the real library, syncs on decoding channels are always "mixtime": they run
            // in the thread that reads or seeks.
            if ((s.mixtime || c.decode) && now != null) now.add(r);
            else later.add(r);
        }
    }

    private static ScheduledExecutorService syncThread;

    /** The "BASS sync" daemon thread: runs callbacks and moves playing channels by the clock. */
    static synchronized ScheduledExecutorService syncThread() {
        if (syncThread == null) {
            ScheduledThreadPoolExecutor ex = new ScheduledThreadPoolExecutor(1, r -> {
                Thread t = new Thread(r, "BASS sync");
                t.setDaemon(true);
                return t;
            });
            ex.scheduleWithFixedDelay(BassCore::tick, 10, 10, TimeUnit.MILLISECONDS);
            syncThread = ex;
        }
        return syncThread;
    }

    static void deliver(List<Runnable> later) {
        if (later.isEmpty()) return;
        ScheduledExecutorService ex = syncThread();
        for (Runnable r : later) ex.execute(() -> run(r));
    }

    static void runNow(List<Runnable> now) {
        for (Runnable r : now) run(r);
    }

    private static void run(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            // The real library's sync thread survives a failing callback too.
            t.printStackTrace();
        }
    }

    /** Moves playing channels on: position syncs, end syncs, looping and the stop at the end. */
    static void tick() {
        List<Runnable> fire = new ArrayList<>();
        synchronized (LOCK) {
            long now = System.nanoTime();
            for (Channel c : new ArrayList<>(CHANNELS.values())) {
                if (c.state != ACTIVE_PLAYING || c.decode || !c.hasLength()) continue;
                long raw = c.rawPosition(now);
                long len = c.length();
                if (raw < len) {
                    collect(c, SYNC_POS, c.lastSyncPos, raw, 0, null, fire);
                    c.lastSyncPos = raw;
                    continue;
                }
                collect(c, SYNC_POS, c.lastSyncPos, len, 0, null, fire);
                collect(c, SYNC_END, 0, 0, 0, null, fire);
                if ((c.flags & SAMPLE_LOOP) != 0 && len > 0) {
                    c.pos = (raw - len) % len;
                    c.baseNanos = now;
                    c.lastSyncPos = 0;
                } else {
                    c.pos = len;
                    c.lastSyncPos = len;
                    c.state = ACTIVE_STOPPED;
                    if ((c.flags & STREAM_AUTOFREE) != 0) free(c, fire);
                }
            }
        }
        for (Runnable r : fire) run(r);
    }

    // ---------------------------------------------------------------- effects

    static final class Fx {
        final int handle;
        final int channel;
        final int type;
        Object params;

        Fx(int handle, int channel, int type) {
            this.handle = handle;
            this.channel = channel;
            this.type = type;
        }
    }

    /** The parameter class each effect type takes; null for a type this stand-in does not know. */
    static Class<?> fxParamClass(int type) {
        switch (type) {
            case BASS.BASS_FX_DX8_CHORUS:
                return BASS.BASS_DX8_CHORUS.class;
            case BASS.BASS_FX_DX8_DISTORTION:
                return BASS.BASS_DX8_DISTORTION.class;
            case BASS.BASS_FX_DX8_FLANGER:
                return BASS.BASS_DX8_FLANGER.class;
            case BASS.BASS_FX_DX8_PARAMEQ:
                return BASS.BASS_DX8_PARAMEQ.class;
            case BASS.BASS_FX_DX8_REVERB:
                return BASS.BASS_DX8_REVERB.class;
            case BASS_FX.BASS_FX_BFX_AUTOWAH:
                return BASS_FX.BASS_BFX_AUTOWAH.class;
            case BASS_FX.BASS_FX_BFX_CHORUS:
                return BASS_FX.BASS_BFX_CHORUS.class;
            case BASS_FX.BASS_FX_BFX_ECHO2:
                return BASS_FX.BASS_BFX_ECHO2.class;
            case BASS_FX.BASS_FX_BFX_FREEVERB:
                return BASS_FX.BASS_BFX_FREEVERB.class;
            default:
                return null;
        }
    }
}
