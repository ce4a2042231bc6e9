package cn.jalvovio.recorder.model

/**
 * 录音文件实体类
 */
data class ApiRecord(
    val id: Long,
    val name: String,
    val path: String,
    val date: String,
    val duration: String,
    val size: String,
    val hasText: Boolean
)
