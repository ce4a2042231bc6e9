/*
 * Lists a recording's extracted texts in a bottom-sheet dialog that is built once in onCreate. The
 * entry for the current playback position is highlighted, and tapping an entry seeks there. A
 * visible label row starts text extraction on the owning PlayerActivity and then closes the sheet.
 */
package app.listeners2

import app.recorder.adapter.RecordTextAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordText
import cn.jalvovio.recorder.ui.activity.PlayerActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.MultiTypeItemBinding

class TextListSheet(activity: PlayerActivity) : BottomSheetDialog(activity) {

  /**
   * Read only in onCreate, so it must be set before the sheet is first shown.
   */
  @JvmField
  var texts: List<RecordText>? = null

  var positionProvider: (() -> Long)? = null

  var onSeekListener: ((Long) -> Unit)? = null

  private val adapter = RecordTextAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val rootBinding = MultiTypeItemBinding.inflate(layoutInflater)
    (rootBinding.footerView as TextView).setText(R.string.extract_text_empty_hint)
    rootBinding.labelText.apply {
      visibility = View.VISIBLE
      setText(R.string.hint_extract)
      setOnClickListener {
        (ownerActivity as? PlayerActivity)?.extractText()
        dismiss()
      }
    }
    adapter.setList(texts)
    // Clicking a text highlights it and seeks playback to its time
    adapter.onSelected = { text ->
      adapter.updateHighlight(text.mills)
      onSeekListener?.invoke(text.mills)
    }
    // The first highlight uses the provider's position, or 0 ms when no provider is set.
    adapter.updateHighlight(positionProvider?.invoke() ?: 0L)
    (rootBinding.contentView as RecyclerView).apply {
      adapter = this@TextListSheet.adapter
    }
    setContentView(rootBinding.root)
  }
}
