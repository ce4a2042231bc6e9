/*
 * Shows voice-change tasks in a BRVAH list with a load-more footer. Each bind builds a description
 * from the fields that are present, loads the tone image with Coil, and maps the task state to a
 * status label. Further members expose BRVAH features under the names the list screen calls, with
 * LoadMoreHelper forwarding to loadMoreModule.
 */
package app.recorder.adapter

import android.text.format.DateUtils
import androidx.core.text.buildSpannedString
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.VCTask
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import coil.Coil
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import app.logging.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import coil.request.ImageRequest
import app.billing.AppUtils
import app.billing.TimeFormatter

class VcTaskAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_vc_task), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val vcTask = item as VCTask
        // Lines are added only when their data exists. The save folder needs both saveDirId and
        // saveDirName, and only the last line has no trailing newline.
        val desc = buildSpannedString {
            vcTask.vcRecordName?.let {
                append(context.getString(R.string.test_audio, it) + "\n")
            }
            if (vcTask.saveDirId != null && vcTask.saveDirName != null) {
                append(context.getString(R.string.save_dir, vcTask.saveDirName) + "\n")
            }
            append(context.getString(R.string.song_duration, TimeFormatter.format(vcTask.audio.duration, false)) + "\n")
            append(context.getString(R.string.transpose_tune_notice, vcTask.taskPitch))
        }

        //显示图片
        val img = holder.getView<ShapeableImageView>(R.id.img)
        // resourceHost is joined with no separator, so any slash before images/ must come from
        // resourceHost itself.
        val url = AppConfig.globalConfig.resourceHost + "images/${vcTask.tone.toneImg}"
        val imgUrl = "图片地址:${url}"
        Logger2.log(imgUrl)
        val loader = Coil.imageLoader(img.context)
        val builder = ImageRequest.Builder(img.context)
        builder.data(url)
        builder.target(img)
        loader.enqueue(builder.build())

        val toneName = holder.setText(R.id.tone_name, vcTask.tone.toneName)
        // Processing shows the progress (42 becomes "42%"), or the processing text when progress
        // is null. Processed splits on errorMsg, and an unknown state gets an empty label.
        val status = when (vcTask.state) {
            VCTask.STATE_TYPE_QUEUING -> AppUtils.getFormattedString(R.string.waiting) //排队中
            VCTask.STATE_TYPE_PROCESSING -> {
                vcTask.progress?.let {
                    "${it}%"
                } ?: AppUtils.getFormattedString(R.string.processing)
            }
            VCTask.STATE_TYPE_PROCESSED -> {
                if (vcTask.errorMsg != null) {
                    AppUtils.getFormattedString(R.string.completed_fail)
                } else {
                    AppUtils.getFormattedString(R.string.completed_success)
                }
            }
            else -> ""
        }
        // err_msg and desc exclude each other: a non-null errorMsg shows the error and hides the
        // description.
        toneName
                .setText(R.id.txt_name, vcTask.audio.name)
                .setText(R.id.desc, desc)
                .setGone(R.id.err_msg, vcTask.errorMsg == null)
                .setText(R.id.err_msg, vcTask.errorMsg)
                .setGone(R.id.desc, vcTask.errorMsg != null)
                .setText(R.id.txt_status, status)
                .setText(R.id.date, DateUtils.getRelativeTimeSpanString(vcTask.updateTime))
    }

    // Names VoiceChangerListFragment uses for BRVAH 3 members.

    /** The tasks shown, in row order (the adapter's data, which holds only VCTask). */
    @Suppress("UNCHECKED_CAST")
    val items: MutableList<VCTask> get() = data as MutableList<VCTask>

    /** Appends one page of tasks. */
    fun setData(tasks: Collection<VCTask>) = addData(tasks)

    fun removeItem(task: VCTask) = remove(task)

    fun addItem(position: Int, task: VCTask) = addData(position, task)

    /** Rows above the first task (none here: the empty view is not a header); kept for the caller. */
    var headerOffset = 0
        private set

    fun setHeaderOffset(offset: Int) {
        headerOffset = offset
    }

    /** Row long press: hands the row's task to the listener. */
    var itemClickListener: ((Any) -> Unit)? = null
        set(value) {
            field = value
            // Each assignment registers a new long-click listener capturing the given lambda. The
            // position is used directly as the index into data, and returning true consumes the
            // press.
            setOnItemLongClickListener { _, _, position -> value?.invoke(data[position]); true }
        }

    /**
     * Called when the last row is bound and the load-more footer has not already started loading
     * the next page, so the screen can ask for it.
     */
    var recordListener: (() -> Unit)? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This fires on every bind of the last position, so it can run more than once. It is
        // skipped while a page is already loading.
        if (position == itemCount - 1 && loadMoreModule.loadMoreStatus != LoadMoreStatus.Loading) recordListener?.invoke()
    }

    /** The load-more footer (BRVAH loadMoreModule) under the names the screen uses. */
    val loadMoreHelper = LoadMoreHelper()

    inner class LoadMoreHelper {
        var enabled: Boolean
            get() = loadMoreModule.isEnableLoadMore
            set(value) { loadMoreModule.isEnableLoadMore = value }

        var loadMoreListener: (() -> Unit)? = null
            set(value) {
                field = value
                // Assigning null still installs a wrapper, which then does nothing.
                loadMoreModule.setOnLoadMoreListener { value?.invoke() }
            }

        // loadMoreEnd marks that no more pages exist, while loadComplete ends the current load so
        // the footer can request the next one.
        fun loadMoreEnd() = loadMoreModule.loadMoreEnd()

        fun loadComplete() = loadMoreModule.loadMoreComplete()
    }
}
