/*
 * Writes raw PCM into a WAV file. write reserves 44 bytes at the start of a new file and appends
 * samples after them. finish reopens the file and overwrites those 44 bytes with a RIFF header
 * built from the final file length.
 */
package writer

import android.media.AudioFormat
import writer.concat
import writer.intToBytes
import writer.shortToBytes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import app.logging.Logger2

class WavRecordWriter(sampleRate: Int, channelCount: Int) : RecordWriter(sampleRate, channelCount) {
    override fun finish(outputStream: FileOutputStream, recordFile: File) {
        // The length includes the 44 header bytes, so the RIFF size is length - 8 and the data
        // size is length - 44: a 1044-byte file gives 1036 and 1000.
        val totalAudioLen = recordFile.length().toInt()
        val channels = channelCount.toShort()
        val bits = when(encoding){
            AudioFormat.ENCODING_PCM_16BIT->16
            AudioFormat.ENCODING_PCM_8BIT->8
            else -> 0
        }.toShort()
        // For example, 44100 Hz, 2 channels and 16 bits give a byteRate of 176400 and a blockAlign
        // of 4.
        val byteRate = sampleRate * channels * bits / 8
        val blockAlign = (channels * bits / 8).toShort()

        // The thirteen pieces add up to 44 bytes, the space that write reserved.
        var header = "RIFF".toByteArray()
        header = header concat intToBytes(totalAudioLen - 8)
        header = header concat "WAVE".toByteArray()
        header = header concat "fmt ".toByteArray()
        header = header concat intToBytes(16)
        header = header concat shortToBytes(1)
        header = header concat shortToBytes(channels)
        header = header concat intToBytes(sampleRate)
        header = header concat intToBytes(byteRate)
        header = header concat shortToBytes(blockAlign)
        header = header concat shortToBytes(bits)
        header = header concat "data".toByteArray()
        header = header concat intToBytes(totalAudioLen - 44)
        var randomAccessFile: RandomAccessFile? = null
        try {
            // Opened apart from outputStream so the header lands at offset 0 whatever that
            // stream's position is.
            randomAccessFile = RandomAccessFile(recordFile, "rw")
            randomAccessFile.seek(0)
            randomAccessFile.write(header)
            randomAccessFile.close()
        } catch (e: Exception) {
            Logger2.logger.error(e, "\u10fc", e.message)
        } finally {
            // Closes the file if writing failed before the close inside the try; errors here are
            // logged, not rethrown.
            try {
                randomAccessFile?.close()
            } catch (e: IOException) {
                Logger2.logger.error(e, "\u10fc", e.message)
            }
        }
    }

    override fun write(outputStream: FileOutputStream, bs: ByteArray, i: Int) {
        // finish() writes the header over the file's first 44 bytes: a file started by this write
        // (cut, effects, conversion) gets them reserved first, as the recorder does itself.
        if (outputStream.channel.position() == 0L) outputStream.write(ByteArray(44))
        outputStream.write(bs, 0, i)
    }
}
