/*
 * Encodes an Int as four bytes and a Short as two, low byte first (little-endian); concat joins
 * two arrays.
 */
package writer

/**
 * Little-endian byte helpers for the WAV header.
 */
fun intToBytes(value: Int): ByteArray = byteArrayOf(
    (value and 0xff).toByte(),
    (value shr 8 and 0xff).toByte(),
    (value shr 16 and 0xff).toByte(),
    (value shr 24 and 0xff).toByte()
)

fun shortToBytes(value: Short): ByteArray = byteArrayOf(
    (value.toInt() and 0xff).toByte(),
    (value.toInt() shr 8 and 0xff).toByte()
)

infix fun ByteArray.concat(other: ByteArray): ByteArray = this + other
