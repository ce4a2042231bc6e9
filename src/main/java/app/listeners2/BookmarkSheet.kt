/*
 * Shows a recording's bookmark tags in a bottom-sheet dialog that is built once in onCreate. The
 * tags go into a TagAdapter, and the tag for the position from positionProvider is highlighted.
 * The rename and delete callbacks are passed on to the adapter. Tapping a row highlights it and
 * reports its time through onSeekListener. A footer hint with an inline chevron icon is added
 * below the list.
 */
package app.listeners2

import app.recorder.adapter.TagAdapter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordTag
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.MultiTypeItemBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors

/**
 * Set tags, positionProvider, onTagRename and onTagDelete before the sheet is first shown,
 * because onCreate reads them only once. onSeekListener is read on each click.
 */
class BookmarkSheet(activity: FragmentActivity) : BottomSheetDialog(activity) {

  private val adapter = TagAdapter(true)

  /**
   * Loaded with setList in onCreate; a null list is passed to it unchanged.
   */
  var tags: List<RecordTag>? = null

  var onTagRename: ((RecordTag) -> Unit)? = null

  var onTagDelete: ((RecordTag) -> Unit)? = null

  var positionProvider: (() -> Long)? = null

  var onSeekListener: ((Long) -> Unit)? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Clicking a tag highlights it and seeks playback to its time
    adapter.setOnItemClickListener { _, _, position ->
      val time = adapter.data[position].timeMills
      adapter.highlightTagAtTime(time, true)
      onSeekListener?.invoke(time)
    }

    val binding = MultiTypeItemBinding.inflate(layoutInflater)
    (binding.contentView as RecyclerView).adapter = adapter
    adapter.setList(tags)

    // With no provider, the first highlight is made at time 0.
    adapter.highlightTagAtTime(positionProvider?.invoke() ?: 0L, true)

    adapter.onTagRename = onTagRename
    adapter.onTagDelete = onTagDelete

    val footerRoot = layoutInflater.inflate(R.layout.frame_iap_hint_layout, null, false)
    // Fails at once, naming the missing resource, if the footer layout has no hint text view.
    val footerView = footerRoot.findViewById<TextView>(R.id.hintText)
      ?: throw NullPointerException(
        "Missing required view with ID: " + footerRoot.resources.getResourceName(R.id.hintText)
      )
    // addFooterView takes the root as a LinearLayout; any other root type throws
    // ClassCastException here.
    val footerLayout = footerRoot as LinearLayout

    val hintText = context.getString(R.string.empty_add_bookmarks_tips)
    val hintSpannableText = SpannableString(hintText)
    val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_chevron_right, null)
    drawable?.apply {
      // The icon takes the theme's secondary text color, so it matches the hint text around it.
      setTint(MaterialColors.getColor(footerView, android.R.attr.textColorSecondary))
      // An ImageSpan needs drawable bounds set before it draws; the intrinsic size keeps the icon
      // at its natural dimensions.
      setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
      val span = ImageSpan(this, ImageSpan.ALIGN_BOTTOM)
      // The icon replaces the "%s" placeholder in the hint text
      val start = hintText.indexOf("%s")
      // The span covers both characters of "%s". For a hint of "Tap %s to add", start is 4 and the
      // span covers 4 to 6.
      hintSpannableText.setSpan(span, start, start + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    footerView.text = hintSpannableText

    adapter.addFooterView(footerLayout)

    setContentView(binding.root)
  }
}
