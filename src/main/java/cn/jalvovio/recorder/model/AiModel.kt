package cn.jalvovio.recorder.model

import java.io.Serializable

/**
 * 模型定义类
 *
 * @param downloadUrl 模型下载地址
 * @param displayName 模型本地化显示名
 */
data class AiModel(
	val downloadUrl : String,
	val displayName : String
): Serializable
