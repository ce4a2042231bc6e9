/*
 * An OpusRecordWriter that holds the bitrate read when its encoder starts.
 */
package writer

class OggRecordWriter(sampleRate: Int, channelCount: Int, bitrate: Int) :
    OpusRecordWriter(sampleRate, channelCount) {
    val bitrate = bitrate
}
