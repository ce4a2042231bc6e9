package app.billing

import java.io.File

/**
 * Names of recording files. A recording is stored as "<name>.<format>", so the format is the file's
 * extension and the name shown to the user is the file name without it.
 */
object AudioFileNamer {
    /** The format part of the name, e.g. "wav" for "memo.wav". */
    @JvmStatic
    fun fileName(file: File): String = file.extension

    /** The record format of the file (its extension). */
    @JvmStatic
    fun formatOf(file: File): String = file.extension

    /** The name shown for the file, e.g. "memo" for "memo.wav". */
    @JvmStatic
    fun getDisplayName(file: File): String = file.nameWithoutExtension
}
