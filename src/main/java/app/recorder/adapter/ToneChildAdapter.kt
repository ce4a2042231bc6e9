/*
 * Binds tone model rows. Each row loads its image from the configured resource host, shows a
 * gender icon when one applies, and checks whether the file named by pth exists under the app's
 * AiModels directory. That check drives the rest. In editMode the checkbox is shown, and delete
 * appears only for files on disk. Otherwise a row with its file present shows the download view
 * and hides download_check, while a row without it shows download_check with a lock message, a
 * progress percentage or the download label.
 */
package app.recorder.adapter

import android.text.format.Formatter
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.billing.AppUtils
import app.billing.PremiumState
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.ToneChild
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import coil.imageLoader
import coil.request.ImageRequest
import java.io.File
import app.logging.Logger2

class ToneChildAdapter : BaseQuickAdapter<ToneChild, BaseViewHolder>(R.layout.item_plugin_model) {
    var editMode = false

    override fun convert(holder: BaseViewHolder, item: ToneChild) {
        val logo = holder.getView<ImageView>(R.id.Amp_Logo)
        val imgUrl = "${AppConfig.globalConfig.resourceHost}images/${item.toneImg}"
        Logger2.info("图片地址:$imgUrl")

        val mContext = logo.context
        mContext.imageLoader.enqueue(
            ImageRequest.Builder(mContext)
                .data(imgUrl)
                .target(logo)
                .build()
        )

        val genderRes = when {
            item.isFemale -> R.drawable.ic_woman
            item.isMale -> R.drawable.ic_man
            else -> null
        }

        val sexHolder = holder.getView<ImageView>(R.id.sex)
        sexHolder.visibility = if (genderRes!= null) View.VISIBLE else View.GONE

        if (genderRes != null) {
            sexHolder.setImageResource(genderRes)
        }

        val path = item.pth

        // If filesDir is null, the path falls back to a fixed files directory.
        val aiPath = MainApp.instance.filesDir?.let { File(it, "AiModels") }
            ?: File("/data/data/cn.jalvovio.recorder/files/AiModels")


        // An exception while creating the directory is only logged, and binding goes on.
        try {
            if (!aiPath.exists()) {
                aiPath.mkdirs()

            }
        } catch (e: Exception) {
            Logger2.error(e)
        }

        val file = File(aiPath, path)

        val isDownloaded = file.exists()

        holder.setText(R.id.name, item.toneName)
            .setText(R.id.size, Formatter.formatFileSize(MainApp.instance, item.toneSize))
            .setGone(R.id.play_pause, !item.isPlaying)
            .setGone(R.id.checked, item.useLevel == 0)

        if (editMode) {
            holder.setGone(R.id.menu_check, false)
                .setGone(R.id.delete, !isDownloaded)
                .getView<CheckBox>(R.id.menu_check).isChecked = item.isChecked
        } else {
            holder
                .setGone(R.id.download_check, isDownloaded)
                .setGone(R.id.download, isDownloaded.not())

            if (!isDownloaded) {
                // Locked when useLevel is nonzero, unless it is positive and the user is premium.
                // Example: useLevel 2 without premium is locked, and useLevel -1 is locked even
                // with premium.
                val isLocked = item.useLevel != 0 && (item.useLevel > 0 && PremiumState.isPremium).not()

                val downloadText = when {
                    isLocked -> context.getString(R.string.need_unlock_pro, context.getString(R.string.title_premium_plan))
                    // Progress of 0 or more shows as a percentage, e.g. 42 becomes "42%"; a
                    // negative value falls through to the download label.
                    item.downloadProgress >= 0 -> "${item.downloadProgress}%"
                    else -> AppUtils.getFormattedString(R.string.download)
                }

                holder.setText(R.id.download_check, downloadText)
            }
        }
    }
}
