/*
 * Checks that a WAV written by RecordWriter is read back by AudioPlayer with the right duration,
 * sample rate, channel count and PCM bytes. It also checks that a file holding plain text is
 * refused with an exception from the constructor.
 */
package cn.jalvovio.recorder

import app.billing.AudioPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import writer.RecordWriter
import java.io.File
import java.io.FileOutputStream
import kotlin.math.sin

/** A recording written by the app's WAV writer is read back by its player (on the BASS stand-in). */
@RunWith(RobolectricTestRunner::class)
class AudioFileTest {

    @Test
    fun wavWriterOutputIsReadBackWithItsLengthAndFormat() {
        val file = File(MainApp.instance.cacheDir, "tone.wav")
        val writer = RecordWriter.RecordWriterFactory.create("wav", 16000, 1)!!
        // Builds one second of a 440 Hz sine with amplitude 8000 at 16 kHz, 16-bit mono: 16000
        // samples of two bytes each, low byte first.
        val pcm = ByteArray(16000 * 2).also { b ->
            for (i in 0 until 16000) {
                val v = (sin(i * 2 * Math.PI * 440 / 16000) * 8000).toInt()
                b[2 * i] = v.toByte(); b[2 * i + 1] = (v shr 8).toByte()
            }
        }
        FileOutputStream(file).use { out ->
            out.write(ByteArray(44)) // the recorder reserves the header's bytes
            writer.write(out, pcm, pcm.size)
            writer.finish(out, file)
        }

        val player = AudioPlayer(file.path)
        // 32000 bytes at 16000 Hz × 2 bytes × 1 channel is one second, so the duration is 1000 ms.
        assertEquals(1000L, player.duration)
        assertEquals(16000, player.channelInfo!!.freq)
        assertEquals(1, player.channelInfo!!.chans)
        // Twice the written size is requested, but only the 32000 PCM bytes come back.
        assertEquals(pcm.size, player.getData(pcm.size * 2).size)
        player.release()
    }

    @Test
    fun aFileThatIsNoAudioIsRefused() {
        val file = File(MainApp.instance.cacheDir, "notes.wav").apply { writeText("not audio at all") }
        assertThrows(RuntimeException::class.java) { AudioPlayer(file.path) }
    }
}
