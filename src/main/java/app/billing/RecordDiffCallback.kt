/*
 * Compares Record items for a RecyclerView diff; while the adapter has a search keyword, every
 * pair counts as a different item with different contents, so the whole list is rebound.
 */
package app.billing

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import cn.jalvovio.recorder.model.Record
import app.recorder.adapter.RecordAdapter

/**
 * 用于录音文件的 DiffUtil，实现精确的 UI 更新
 */
class RecordDiffCallback(private val adapter: RecordAdapter) : DiffUtil.ItemCallback<Record>() {
    /**
     * Without a keyword, identity is the record id alone, so two records with the same id match
     * even if one was renamed.
     */
    override fun areItemsTheSame(old: Record, new: Record): Boolean {
        // 有搜索关键字时一律视为不同项
        return if (!TextUtils.isEmpty(adapter.keyword)) false else old.id == new.id
    }

    override fun areContentsTheSame(old: Record, new: Record): Boolean {
        // Contents match only when no keyword is set and every listed field is equal; a field left
        // out of this list would not cause a rebind when it changes.
        return (
            TextUtils.isEmpty(adapter.keyword) &&
                old.name == new.name &&
                old.duration == new.duration &&
                old.createdTime == new.createdTime &&
                old.addedTime == new.addedTime &&
                old.removedTime == new.removedTime &&
                old.path == new.path &&
                old.format == new.format &&
                old.size == new.size &&
                old.sampleRate == new.sampleRate &&
                old.channelCount == new.channelCount &&
                old.bitrate == new.bitrate &&
                old.speed == new.speed &&
                old.pitch == new.pitch &&
                old.dirId == new.dirId &&
                old.isRemoved == new.isRemoved &&
                old.isComplete == new.isComplete &&
                old.speechText == new.speechText &&
                old.hasSpeech == new.hasSpeech
            )
    }
}
