package app.recorder.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.RecordTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The time tags (bookmarks) of one record, read from and written to the recordTag table.
 * Written from its callers: loadTags, tags, addTag/addTimeTag, updateTag, removeTag/deleteTag.
 */
class RecordTagViewModel : ViewModel() {
    /** Tags of the record last loaded, in table order; no value until loadTags runs. */
    @JvmField
    val tags = MutableLiveData<List<RecordTag>>()
    private var recordId: Long = 0L

    private val dao get() = MainApp.instance.db.recordTagDao()

    fun loadTags(recordId: Long) {
        this.recordId = recordId
        viewModelScope.launch {
            tags.value = withContext(Dispatchers.IO) { dao.queryByRecordId(recordId) }
        }
    }

    /** Adds a tag named by its position, then reloads the list and hands the new tag to onAdded. */
    @JvmOverloads
    fun addTag(recordId: Long, timeMills: Long, onAdded: ((RecordTag) -> Unit)? = null) {
        viewModelScope.launch {
            val tag = RecordTag(recordId, "", timeMills)
            tag.id = withContext(Dispatchers.IO) { dao.insert(tag) }
            loadTags(recordId)
            onAdded?.invoke(tag)
        }
    }

    /** The cut screen's form: a tag at timeMills on the record whose tags were loaded last. */
    fun addTag(context: Context, timeMills: Long) = addTag(recordId, timeMills, null)

    fun addTimeTag(recordId: Long, timeMills: Long, onAdded: ((RecordTag) -> Unit)?) =
        addTag(recordId, timeMills, onAdded)

    fun updateTag(tag: RecordTag) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { dao.update(tag) }
            loadTags(tag.recordId)
        }
    }

    fun removeTag(tag: RecordTag) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { dao.delete(tag) }
            loadTags(tag.recordId)
        }
    }

    fun deleteTag(tag: RecordTag) = removeTag(tag)
}
