/*
 * Pairs one record directory with the records listed under it.
 */
package cn.jalvovio.recorder.model

data class DirWithRecord(
    val dir: RecordDir,
    val records: List<Record>
)
