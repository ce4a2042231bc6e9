package cn.jalvovio.recorder.ui.activity

import app.recorder.adapter.TagAdapter
import cn.jalvovio.recorder.model.RecordTag
import java.util.WeakHashMap

/**
 * What the cut screen does with its tag list: a tap on a tag moves the player and the waveform to
 * the tag's time; deleting a tag removes it from the database (the list then reloads).
 */
class TagActionListener(private val adapter: TagAdapter, private val activity: AudioCutActivity) {
    fun onTagClick(tag: RecordTag) {
        activity.audioSeekTo(tag.timeMills)
        activity.binding.waveformView.postInvalidate()
        adapter.highlightTagAtTime(tag.timeMills, true)
    }

    fun onTagDelete(tag: RecordTag) {
        activity.tagViewModel.removeTag(tag)
    }

    fun onTagRename(tag: RecordTag) {
        activity.tagViewModel.updateTag(tag)
    }
}

private val itemActions = WeakHashMap<TagAdapter, TagActionListener>()

/**
 * Hooks a TagActionListener to the adapter's item clicks and row menu: the row menu's Delete calls
 * the adapter's onTagDelete and its Rename calls onTagRename.
 */
var TagAdapter.onItemAction: TagActionListener?
    get() = itemActions[this]
    set(value) {
        itemActions[this] = value
        onTagRename = value?.let { listener -> { tag: RecordTag -> listener.onTagRename(tag) } }
        onTagDelete = value?.let { listener -> { tag: RecordTag -> listener.onTagDelete(tag) } }
        setOnItemClickListener { _, _, position -> value?.onTagClick(data[position]) }
    }

/** Shows these tags in the list, replacing the previous ones. */
fun TagAdapter.submitTags(tags: MutableList<RecordTag>) = setList(tags)
