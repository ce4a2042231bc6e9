package cn.jalvovio.recorder.model

/**
 * 录音段落实体类
 */
data class ApiSection(
    val icon: String,
    val name: String,
    val records: List<ApiRecord>
)
