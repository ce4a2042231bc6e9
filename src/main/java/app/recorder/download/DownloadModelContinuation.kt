/*
 * Downloads a model from the configured model host into the app's AiModels directory and returns
 * the local file, reusing it if it already exists. Invoke streams the download into a .tmp file
 * and reports each progress value through onProgress. It then unpacks zip archives into the
 * directory or renames other files to their final name, and shows a success toast on the main
 * thread.
 */
package app.recorder.download

import app.billing.AppUtils
import app.request.BaseRequest
/* Zip extraction is this package's ZipUtils.unzip:
import archive.unzip
*/
import app.recorder.download.ZipUtils.unzip
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.logging.Logger2
/* The download is RxHttp's toDownloadFlow on the request:
import net.FeatureExtractor
*/
import rxhttp.toDownloadFlow

/**
 * 下载模型
 */
class DownloadModelContinuation(val url: String, val onProgress: suspend (Int) -> Unit) {

    /**
     * @param url 模型地址，拼接在配置的模型主机之后
     * @param onProgress 进度条百分比回调
     * @return ModelFile
     */
    suspend operator fun invoke(): File {
        val url2 = AppConfig.globalConfig.modelHost + url
        val parentDir = MainApp.instance.filesDir?.let { File(it, "AiModels") } ?: File("/data/data/cn.jalvovio.recorder/files/AiModels")
        try {
            if (!parentDir.exists()) {
                parentDir.mkdirs()
            }
        } catch (e: Exception) {
            Logger2.instance.e(e)
        }
        // The model name is the last path segment of the joined URL, e.g. host + "/asr/model.zip"
        // gives model.zip.
        val modelName = File(url2).name
        val modelFile = File(parentDir, modelName)
        // Any file already under the final name is returned without downloading or checking its
        // contents.
        if (modelFile.exists()) {
            return modelFile
        }

        val tmpFile = File(parentDir, "${modelName}.tmp")
        // A leftover temp file from an earlier run is removed so the download starts from an empty
        // file.
        if (tmpFile.exists()) {
            tmpFile.delete()
        }
        val req = BaseRequest.get(url2)
        req.toDownloadFlow(tmpFile.absolutePath).onEach {
            Logger2.instance.d("下载中，进度:${it.toString()}")
            onProgress(it.progress)
        }.collect()
        // collect() returns only when the flow completes, so a missing temp file here is reported
        // as a FileNotFoundException with the localized error text.
        if (!tmpFile.exists()) {
            throw FileNotFoundException(AppUtils.getFormattedString(R.string.tip_download_error))
        }
        // 压缩包解压到模型目录，其他文件直接改名为模型文件
        if (modelFile.extension == "zip") {
            unzip(tmpFile.absolutePath, parentDir.absolutePath)
            tmpFile.delete()
        } else {
            tmpFile.renameTo(modelFile)
        }

        // Switches to Main because the toast is a UI call and invoke may run on a background
        // dispatcher.
        withContext(Dispatchers.Main) {
            AppUtils.showToastResource(R.string.tip_download_success)
        }
        return modelFile
    }
}
