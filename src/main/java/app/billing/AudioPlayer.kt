/*
 * Plays one audio file through BASS, wrapped in a BASS_FX tempo channel so pitch, tempo and DSP
 * effects can shape playback. The constructor opens the source, builds the tempo channel and
 * registers position, end and set-position syncs on it, and every later call uses that tempo
 * handle. Play state flows through notifyPlayChange, which starts or cancels PositionUpdater's
 * loop on the main-looper handler and delivers the change there. Positions and durations cross the
 * API in milliseconds, converted from BASS byte offsets. The companion starts BASS before any
 * instance exists, and release frees the handle, so nothing should follow it.
 */
package app.billing

import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import app.logging.Logger2
import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import java.nio.ByteBuffer

class AudioPlayer(private val path: Any, flags: Int = INIT_FLAG) {

    /**
     * The main-looper handler runs PositionUpdater's loop and the play-change posts;
     * notifyPlayChange clears its whole queue, so anything else posted here is dropped too.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the handles returned by BASS_ChannelSetFX, so clearEffects removes exactly the effects
     * that applyFx added.
     */
    private val effectHandles = ArrayList<Int>()
    /**
     * Set by notifyPlayChange on the calling thread, before the matching onPlayChange post runs on
     * the main looper.
     */
    @JvmField var playing = false

    /** Whether the channel is playing, as last reported through notifyPlayChange. */
    val isPlaying: Boolean get() = playing

    /**
     * One Runnable per player, so removeCallbacksAndMessages in notifyPlayChange can cancel its
     * pending re-post.
     */
    private val positionUpdater = PositionUpdater(this)

    /**
     * Built once during construction. BASS_FX_FREESOURCE makes freeing the tempo channel also free
     * the source stream. With the default INIT_FLAG of 0, the tempo channel gets
     * BASS_STREAM_DECODE.
     */
    @JvmField // read as a field by app.ui2.PlayerClickListener (loop flag)
    val channel: Int = run {
        // bit 2 set: the tempo channel is playable; otherwise it is created as a decoding channel
        val fastEffect = flags.and(2) != 0
        val openFlags = 0x200000
        val procHandleFlags = 0

        val endSyncListener = EndSyncListener(this)
        val positionUpdatesSyncProc = SyncProcListener(this)
        val setPositionSyncListener = BassSyncProcListener(this)
        // A String path and a ParcelFileDescriptor each go to their own BASS_StreamCreateFile
        // overload.
        val streamFileHandle = when (path){
            is String -> {
                BASS.BASS_StreamCreateFile(path, 0, 0, openFlags)
            }
            is ParcelFileDescriptor -> {
                BASS.BASS_StreamCreateFile(path, 0, 0, openFlags)
            }
            else -> {
                BASS.BASS_StreamCreateFile(path as String, 0, 0, openFlags)
            }
        }

        Logger2.log("ch:$streamFileHandle")
        val tempoChannel = BASS_FX.BASS_FX_TempoCreate(streamFileHandle,
            if (fastEffect) BASS_FX.BASS_FX_FREESOURCE
            else BASS_FX.BASS_FX_FREESOURCE or BASS.BASS_STREAM_DECODE)
        // If the tempo channel could not be created, BassErrors throws here and construction
        // stops.
        BassErrors.checkError("BASS_FX_TempoCreate")

        // The syncs go on the tempo handle, the one that is played and positioned; BASS_SYNC_POS
        // with param 0 fires at byte position 0.
        BASS.BASS_ChannelSetSync(tempoChannel, BASS.BASS_SYNC_POS, 0, positionUpdatesSyncProc, procHandleFlags)
        BASS.BASS_ChannelSetSync(tempoChannel, BASS.BASS_SYNC_END, 0, endSyncListener, procHandleFlags)
        BASS.BASS_ChannelSetSync(tempoChannel, BASS.BASS_SYNC_SETPOS, 0, setPositionSyncListener, procHandleFlags)
        BassErrors.checkError("BASS_ChannelSetSync")
        tempoChannel
    }

    var onComplete: (() -> Unit)? = null
    var onPlayChange: ((Boolean) -> Unit)? = null
    var onPosition: ((Long) -> Unit)? = null

    /**
     * Clears every pending handler post, which stops a running position loop and drops earlier
     * play changes not yet delivered, then restarts the loop only when play is true. Example:
     * pause() straight after play() leaves no position updates running, and if the first post had
     * not run, the listener sees only false.
     */
    fun notifyPlayChange(play: Boolean) {
        Logger2.log("dispatchPlayChange------$play")
        handler.removeCallbacksAndMessages(null)
        if (play) {
            handler.post(positionUpdater)
        }
        playing = play
        handler.post { onPlayChange?.invoke(play) }
    }

    /**
     * The channel keeps its position, so a later play() resumes from it unless that position
     * equals the duration.
     */
    fun pause() {
        BASS.BASS_ChannelPause(channel)
        notifyPlayChange(false)
    }

    /**
     * Pausing first stops the position loop before BASS_StreamFree invalidates the handle; the
     * source stream goes with it through BASS_FX_FREESOURCE.
     */
    fun release() {
        pause()
        BASS.BASS_StreamFree(channel)
        onPosition = null
        onPlayChange = null
        onComplete = null
    }

    /**
     * Converts milliseconds to a byte offset through seconds. Example: 2500 ms gives 2.5 s, which
     * on a 44100 Hz 16-bit stereo channel is 2.5 × 44100 × 4 = 441000 bytes.
     */
    fun seekTo(position: Long, start: Boolean) {
        val posByte = BASS.BASS_ChannelSeconds2Bytes(channel, position / 1000.0)
        BASS.BASS_ChannelSetPosition(channel, posByte, BASS.BASS_POS_BYTE)
        if (start) {
            BASS.BASS_ChannelPlay(channel, false)
            // Starting exactly at the end leaves nothing to play, so it reports not playing.
            notifyPlayChange(position != getDuration())
        } else if (position == getDuration()) {
            notifyPlayChange(false)
        }
    }

    /**
     * Converts the byte position to seconds, scales it to milliseconds and truncates. Example:
     * 1.2345 s becomes 1234.
     */
    fun getPosition(): Long {
        return (BASS.BASS_ChannelBytes2Seconds(channel,
            BASS.BASS_ChannelGetPosition(channel, BASS.BASS_POS_BYTE)
        ) * 1000).toLong()
    }


    fun getChannelInfo(): BASS.BASS_CHANNELINFO? {
        val ci = BASS.BASS_CHANNELINFO()
        // Returns null when BASS rejects the query, for example on a freed handle.
        return if (BASS.BASS_ChannelGetInfo(channel, ci)) ci else null
    }

    /**
     * Null params add no effect. Each handle that is added is recorded for clearEffects.
     */
    private fun applyFx(type: Int, params: Any?) {
        if (params != null) {
            val fxHandle = BASS.BASS_ChannelSetFX(channel, type, 0)
            effectHandles.add(fxHandle)
            BASS.BASS_FXSetParameters(fxHandle, params)
        }
    }

    /**
     * In BASS_FX, 0 is the neutral value for both pitch and tempo, so this restores normal
     * playback before the DSP effects are removed.
     */
    fun clearEffects() {
        BASS.BASS_ChannelSetAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, 0f)
        BASS.BASS_ChannelSetAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO, 0f)
        effectHandles.forEach { BASS.BASS_ChannelRemoveFX(channel, it) }
        effectHandles.clear()
    }

    fun getLength(): Long {
        return BASS.BASS_ChannelGetLength(channel, BASS.BASS_POS_BYTE)
    }

    /**
     * Clears first, so a second call replaces the earlier effects instead of stacking on them. A
     * null tempoPitch or tempoRate stays at the neutral 0 that clearEffects set.
     */
    fun addEffects(effect: AudioEffect) {
        Logger2.log("addEffects:$effect")
        clearEffects()

        val pitchValue   = effect.tempoPitch
        val tempoValue  = effect.tempoRate

        pitchValue?.let {
            BASS.BASS_ChannelSetAttribute(
                channel,
                BASS_FX.BASS_ATTRIB_TEMPO_PITCH,
                it.toFloat()
            )
        }
        tempoValue?.let{
            BASS.BASS_ChannelSetAttribute(
                channel,
                BASS_FX.BASS_ATTRIB_TEMPO,
                it.toFloat()
            )
        }

        // Only the non-null parameter objects of the effect become channel FX, all added at
        // priority 0.
        applyFx(BASS_FX.BASS_FX_BFX_AUTOWAH, effect.autowah)
        applyFx(BASS_FX.BASS_FX_BFX_CHORUS, effect.chorus)
        applyFx(BASS_FX.BASS_FX_BFX_ECHO2, effect.echo2)
        
        applyFx(BASS_FX.BASS_FX_BFX_FREEVERB, effect.freeverb)
        applyFx(BASS.BASS_FX_DX8_DISTORTION, effect.dx8Distortion)
        applyFx(BASS.BASS_FX_DX8_FLANGER, effect.dx8Flanger)
        applyFx(BASS.BASS_FX_DX8_PARAMEQ, effect.dx8Parameq)
        applyFx(BASS.BASS_FX_DX8_REVERB, effect.dx8Reverb)
        applyFx(BASS.BASS_FX_DX8_CHORUS, effect.dx8chorus)
    }

    fun play() {
        // When playback sits at the end, the restart flag plays from the beginning. Both values
        // are truncated milliseconds, so they are compared at that precision.
        val restart = getPosition() == getDuration()
        BASS.BASS_ChannelPlay(channel, restart)
        notifyPlayChange(true)
    }

    /**
     * Reads up to length bytes into a direct buffer and copies out exactly the number read. A -1
     * result gives an empty array.
     */
    fun getData(length: Int): ByteArray {
        val buffer = ByteBuffer.allocateDirect(length)
        val read = BASS.BASS_ChannelGetData(channel, buffer, buffer.capacity())
        if (read != -1) {
            val bytes = ByteArray(read)
            buffer.position(0)
            buffer.get(bytes, 0, read)
            buffer.position(0)
            return bytes
        }
        return ByteArray(0)
    }

    /**
     * Example: a length of 441000 bytes on a 44100 Hz 16-bit stereo channel is 2.5 s, returned as
     * 2500.
     */
    fun getDuration(): Long {
        return (BASS.BASS_ChannelBytes2Seconds(channel, getLength()) * 1000).toLong()
    }

    // Property forms of the getters above, as Kotlin callers read them.
    val position: Long
        @JvmName("positionProperty") get() = getPosition()
    val length: Long
        @JvmName("lengthProperty") get() = getLength()
    val duration: Long
        @JvmName("durationProperty") get() = getDuration()
    val channelInfo: BASS.BASS_CHANNELINFO?
        @JvmName("channelInfoProperty") get() = getChannelInfo()

    companion object {
        const val INIT_FLAG = 0
        /** play() in the static form the Java listeners call it by (AudioPlayer.play(player)). */
        @JvmStatic
        fun play(player: AudioPlayer) = player.play()
        // Runs when the AudioPlayer class initializes, so BASS is started on the default device at
        // 44100 Hz before any constructor opens a stream.
        init {
            if (BASS.BASS_IsStarted() == 0) {
                BASS.BASS_Init(-1, 44100, 2)
            }
            BassErrors.checkError("BASS_Init")
        }
    }

    object BassErrors {
        /**
         * Reads the error code of the calling thread's latest BASS call. BASS_OK returns quietly;
         * any other code is logged with location and thrown as a RuntimeException carrying the
         * description.
         */
        fun checkError(location: String) {
            val errorCode = BASS.BASS_ErrorGetCode()
            if (errorCode == BASS.BASS_OK) return
            val errorDescription = when (errorCode) {
                BASS.BASS_ERROR_MEM -> "memory error"
                BASS.BASS_ERROR_FILEOPEN -> "can't open the file"
                BASS.BASS_ERROR_DRIVER -> "can't find a free/valid driver"
                BASS.BASS_ERROR_BUFLOST -> "the sample buffer was lost"
                BASS.BASS_ERROR_HANDLE -> "invalid handle"
                BASS.BASS_ERROR_FORMAT -> "unsupported sample format"
                BASS.BASS_ERROR_POSITION -> "invalid position"
                BASS.BASS_ERROR_INIT -> "BASS_Init has not been successfully called"
                BASS.BASS_ERROR_START -> "BASS_Start has not been successfully called"
                BASS.BASS_ERROR_SSL -> "SSL/HTTPS support isn't available"
                BASS.BASS_ERROR_REINIT -> "device needs to be reinitialized"
                BASS.BASS_ERROR_ALREADY -> "already initialized/paused/whatever"
                BASS.BASS_ERROR_NOTAUDIO -> "file does not contain audio"
                BASS.BASS_ERROR_NOCHAN -> "can't get a free channel"
                BASS.BASS_ERROR_ILLTYPE -> "an illegal type was specified"
                BASS.BASS_ERROR_ILLPARAM -> "an illegal parameter was specified"
                BASS.BASS_ERROR_NO3D -> "no 3D support"
                BASS.BASS_ERROR_NOEAX -> "no EAX support"
                BASS.BASS_ERROR_DEVICE -> "illegal device number"
                BASS.BASS_ERROR_NOPLAY -> "not playing"
                BASS.BASS_ERROR_FREQ -> "illegal sample rate"
                BASS.BASS_ERROR_NOTFILE -> "the stream is not a file stream"
                BASS.BASS_ERROR_NOHW -> "no hardware voices available"
                BASS.BASS_ERROR_EMPTY -> "the MOD music has no sequence data"
                BASS.BASS_ERROR_NONET -> "no internet connection could be opened"
                BASS.BASS_ERROR_CREATE -> "couldn't create the file"
                BASS.BASS_ERROR_NOFX -> "effects are not available"
                BASS.BASS_ERROR_NOTAVAIL -> "requested data/action is not available"
                BASS.BASS_ERROR_DECODE -> "the channel is a \"decoding channel\""
                BASS.BASS_ERROR_DX -> "a sufficient DirectX version is not installed"
                BASS.BASS_ERROR_TIMEOUT -> "connection timedout"
                BASS.BASS_ERROR_FILEFORM -> "unsupported file format"
                BASS.BASS_ERROR_SPEAKER -> "unavailable speaker"
                BASS.BASS_ERROR_VERSION -> "invalid BASS version (used by add-ons)"
                BASS.BASS_ERROR_CODEC -> "codec is not available/supported"
                BASS.BASS_ERROR_ENDED -> "the channel/file has ended"
                BASS.BASS_ERROR_BUSY -> "the device is busy"
                BASS.BASS_ERROR_UNSTREAMABLE -> "unstreamable file"
                BASS.BASS_ERROR_PROTOCOL -> "unsupported protocol"
                BASS.BASS_ERROR_UNKNOWN -> "some other mystery problem"
                500 -> "object class problem"
                else -> "unknown"
            }
            Logger2.log("$location error : $errorCode -> $errorDescription")
            throw RuntimeException(errorDescription)
        }

    }
}
