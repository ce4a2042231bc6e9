/*
 * Binds chat-style messages for a single session type. The sent side shows either the source audio
 * file name, looked up in the app's music folder, or the typed text; the reply side shows a status
 * icon, status text and download progress. convert stores each message as its row's view tag, and
 * attach and detach read that tag to start and stop a Firestore snapshot listener on the message's
 * task document. These listeners are added only for queued messages and kept in pendingTasks under
 * the message timestamp. An update copies into the bound message and rebinds its row. Screen
 * width, storage folder and theme colors are each resolved once, lazily, per adapter.
 */
package app.recorder.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.os.Environment
import android.text.format.DateUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.AppUtils
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.SessionMessageListener
import app.logging.Logger2
import app.ui.binding.SliderItemBinding
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.SessionMessage
import cn.jalvovio.recorder.model.ToneSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.firestore.ListenerRegistration
import java.io.File

/**
 * 会话消息适配器
 *
 * @param sessionType 会话类型（音频文件/文本转换）
 */
class SessionMessageAdapter(private val sessionType: Int) :
    BaseQuickAdapter<SessionMessage, BaseViewHolder>(
        R.layout.item_session_center
    ) {

    /** 屏幕宽度（像素） */
    private val screenWidth by lazy {
        // Width comes from the default display, reached through the application instance rather
        // than the adapter context; convert uses it only to cap the text bubble width.
        val mainApp = MainApp.instance
        val windowManager = mainApp.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }

    /** 音乐文件目录 */
    private val musicDirectory by lazy {
        // getExternalFilesDir returns null when external storage is unavailable, so a fixed
        // internal path is used instead. Both the sent file names (content) and the downloaded
        // file names are resolved against this folder.
        context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
            ?: File("/data/data/cn.jalvovio.recorder/files")
    }

    /** 主题颜色列表（主色调、错误色） */
    private val themeColors by lazy {
        // Position 0 is the primary color and position 1 the error color, in both the typed array
        // and the returned list. convert relies on that order: colors[0] for normal text,
        // colors[1] for a missing file or an error. An attribute that does not resolve yields
        // transparent.
        val attrs = intArrayOf(com.google.android.material.R.attr.colorPrimary, com.google.android.material.R.attr.colorError)
        val typedArray = context.obtainStyledAttributes(attrs)
        val primaryColor = typedArray.getColor(0, Color.TRANSPARENT)
        val errorColor = typedArray.getColor(1, Color.TRANSPARENT)
        typedArray.recycle()
        arrayListOf(primaryColor, errorColor)
    }

    /** Firestore 监听器映射表，key 为消息时间戳 */
    val pendingTasks = mutableMapOf<String, ListenerRegistration>()

    /**
     * Stops Firestore updates for a row that scrolls off screen, and drops its entry so that a
     * later attach registers a fresh listener.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // A row with no tag yet has never been bound, so there is no listener to remove.
        val item = holder.itemView.tag as SessionMessage? ?: return
        // 移除 Firestore 监听器
        pendingTasks[item.ts]?.remove()
        pendingTasks.remove(item.ts)
    }

    /**
     * Registers a listener on the session's tasks/<ts> document, keyed by ts, but only while the
     * message is queued. Messages in any other status are not watched.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // RecyclerView binds a holder before it attaches it, so the tag set in convert is normally
        // in place here.
        val item = holder.itemView.tag as SessionMessage? ?: return

        // 仅对排队状态的消息添加 Firestore 监听
        if (item.status != SessionMessage.QUEUE) return

        // 添加 Firestore 监听器以监听任务状态变化
        pendingTasks[item.ts] = FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, ToneSession::class)
            .document(item.sid)
            .collection("tasks")
            .document(item.ts)
            .addSnapshotListener(SessionMessageListener { message ->
                item.copy(message)
                // The adapter position is the data index plus the header count, because BRVAH
                // counts header rows in positions. For example, data index 2 with one header
                // notifies position 3.
                val itemPosition = this@SessionMessageAdapter.data.indexOf(item)
                notifyItemChanged(itemPosition + headerLayoutCount)
            })
    }

    /**
     * 绑定视图数据到视图持有者
     *
     * @param holder 视图持有者
     * @param item 会话消息实例
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SessionMessage) {
        // This tag is the only link that onViewAttachedToWindow and onViewDetachedFromWindow have
        // back to the message.
        holder.itemView.tag = item

        // 消息时间
        val timeDescription = DateUtils.getRelativeTimeSpanString(item.userTs)
        holder.setText(R.id.time_textView, timeDescription)

        val itemView = holder.itemView

        // 视图绑定
        val binding = object {
            // Each lookup runs lazily on first access inside the check below and is repeated on
            // every bind. p1Image and p1Audio2 wrap included layouts in SliderItemBinding, and
            // p1TextParent is actually the time text view.
            val p1Banner by lazy { itemView.findViewById<ShapeableImageView>(R.id.p1_banner) }
            val p1Avatar by lazy { itemView.findViewById<ShapeableImageView>(R.id.p1_avatar) }
            val p1Image by lazy { itemView.findViewById<View>(R.id.p1_image)?.let { SliderItemBinding.bind(it) } }
            val p1Audio by lazy { itemView.findViewById<MaterialCardView>(R.id.p1_audio) }
            val p1Audio2 by lazy { itemView.findViewById<View>(R.id.p1_audio2)?.let { SliderItemBinding.bind(it) } }
            val p1Audio2Parent by lazy { itemView.findViewById<MaterialCardView>(R.id.p1_audio2_parent) }
            val p1Text by lazy { itemView.findViewById<TextView>(R.id.p1_text) }
            val p1TextParent by lazy { itemView.findViewById<TextView>(R.id.time_textView) }
        }

        // 依次检查必需的视图，缺失时抛出异常
        val missingId = when {
            // Checked in this order, so only the first missing view is reported. A layout that
            // does not match fails on its first bind, with the resource name in the message.
            binding.p1Banner == null -> R.id.p1_banner
            binding.p1Avatar == null -> R.id.p1_avatar
            binding.p1Image == null -> R.id.p1_image
            binding.p1Audio == null -> R.id.p1_audio
            binding.p1Audio2 == null -> R.id.p1_audio2
            binding.p1Audio2Parent == null -> R.id.p1_audio2_parent
            binding.p1Text == null -> R.id.p1_text
            binding.p1TextParent == null -> R.id.time_textView
            else -> null
        }
        if (missingId != null) {
            throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
            )
        }
        // 根布局必须为 ConstraintLayout
        itemView as ConstraintLayout

        val audioFolder = musicDirectory
        val colors = themeColors
        // The check above has already thrown if either view was null, so these assertions cannot
        // fail here.
        val audio2View = binding.p1Audio2!!
        val imageBinding = binding.p1Image!!

        // 根据会话类型设置不同的内容显示
        when (sessionType) {
            // Audio sessions treat content as a file name inside the music folder. If the file
            // exists, its name shows in the primary color with the equalizer icon. If it is
            // missing, the cantFindFile2 text (formatted with the name) shows in the error color
            // with the computer icon.
            ToneSession.SESSION_TYPE_FROM_AUDIO -> {
                // 检查原始音频文件是否存在
                val originalFile = File(audioFolder, item.content)
                val originalExists = originalFile.exists()
                Logger2.log("${originalFile.absolutePath}--文件是否存在:$originalExists")

                // 设置文件内容文本，如果文件不存在则显示占位符
                val subtitleView = audio2View.subtitleView as TextView
                val contentText =
                    if (originalExists) item.content ?: "" else context.getString(
                        R.string.cantFindFile2, item.content
                    )
                subtitleView.text = contentText
                val textColor = if (originalExists) colors[0] else colors[1]
                subtitleView.setTextColor(textColor)

                // 设置图标
                val iconRes =
                    if (originalExists) R.drawable.round_graphic_eq_24 else R.drawable.round_computer_24
                (audio2View.imageView as ImageView).setImageResource(iconRes)

                // 隐藏标题
                audio2View.titleView.visibility = View.GONE
            }

            ToneSession.SESSION_TYPE_FROM_TEXT -> {
                // 处理文本类型会话，显示输入的文字内容
                binding.p1Text.text = item.content
                // Caps the bubble at 60% of the screen width; for example, 1080 px gives a
                // maxWidth of 648 px.
                binding.p1Text.maxWidth = (screenWidth * 0.6f).toInt()
            }
        }

        // 设置视图可见性，仅当前会话类型匹配时显示对应UI元素
        audio2View.root.visibility =
            if (sessionType == ToneSession.SESSION_TYPE_FROM_AUDIO) View.VISIBLE else View.GONE
        // Only the view for this adapter's type is visible. A sessionType matching neither
        // constant hides both the audio row and the text view.
        binding.p1Text.visibility =
            if (sessionType == ToneSession.SESSION_TYPE_FROM_TEXT) View.VISIBLE else View.GONE

        // 接收方（我方）相关元素
        val receiverFile = File(audioFolder, item.download)

        // 根据消息状态设置相应的图标
        val resId = when (item.status) {
            // SUCCESS shows the equalizer icon only once the downloaded file is present in the
            // music folder, otherwise the error icon. ERROR shows the computer icon, and every
            // other status shows the hourglass.
            SessionMessage.SUCCESS -> {
                if (receiverFile.exists()) {
                    R.drawable.round_graphic_eq_24
                } else {
                    R.drawable.round_error_24
                }
            }

            SessionMessage.ERROR -> R.drawable.round_computer_24
            else -> R.drawable.round_hourglass_empty_24
        }
        (imageBinding.imageView as ImageView).setImageResource(resId)

        // 设置接收方消息状态文字
        val statusTextView = imageBinding.subtitleView as TextView
        // SUCCESS and DOWNLOADING show the download file name, ERROR shows the deny text, and
        // every other status shows the running text.
        statusTextView.text = when (item.status) {
            SessionMessage.SUCCESS, SessionMessage.DOWNLOADING -> item.download
            SessionMessage.ERROR -> AppUtils.getFormattedString(R.string.deny)
            else -> AppUtils.getFormattedString(R.string.running)
        }

        // 设置状态文字颜色（错误时使用错误色）
        val statusTextColor = if (item.status == SessionMessage.ERROR) colors[1] else colors[0]
        statusTextView.setTextColor(statusTextColor)

        // 设置下载进度显示
        imageBinding.titleView.visibility =
            if (item.status == SessionMessage.DOWNLOADING) View.VISIBLE else View.GONE
        // Progress text is written only while downloading, for example progress 42 gives "42%". In
        // other states the title is hidden, so any stale text does not show.
        if (item.status == SessionMessage.DOWNLOADING) {
            imageBinding.titleView.text = "${item.progress}%"
        }
    }
}
