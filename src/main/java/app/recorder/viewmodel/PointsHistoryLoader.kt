package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.firebase.provider.getPointsHistory
import app.recorder.adapter.PointsHistoryProvider
import cn.jalvovio.recorder.model.PointsHistory
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.launch

/**
 * View model of PointHistoryActivity: loads the points history from Firestore in pages of 10
 * (ordered by date) and hands each page to TaskSnapshotHandler, which fills [adapter].
 */
class PointsHistoryLoader : ViewModel() {

    /** Paging state of the list: the next page to ask for (null when none), more rows, loaded. */
    class PagingStatus {
        val nextPage = MutableLiveData<Int?>()
        val hasMore = MutableLiveData<Boolean>()
        val loaded = MutableLiveData<Boolean>()
    }

    /** The list's adapter; reaching its load-more footer asks for the next page. */
    var adapter: PointsHistoryProvider? = null
        set(value) {
            field = value
            value?.loadMoreModule?.setOnLoadMoreListener { loadMore() }
        }

    /** The last document of the last page loaded; the next page starts after it. */
    var cursor: DocumentSnapshot? = null

    /** 1: the next page replaces the list (refresh); 2: it is appended (load more). */
    var loadType = 1

    val pagingStatus = PagingStatus()

    /** All rows loaded so far. */
    val history = MutableLiveData<List<PointsHistory>>()

    private var lastPage: QuerySnapshot? = null

    fun refresh() {
        loadType = 1
        lastPage = null
        cursor = null
        load()
    }

    fun loadMore() {
        loadType = 2
        load()
    }

    private fun load() {
        val handler = TaskSnapshotHandler(this)
        viewModelScope.launch {
            getPointsHistory(lastPage) { list, page ->
                lastPage = page
                val rows = if (loadType == 1) list else (history.value ?: emptyList()) + list
                history.value = rows
                val last = page.documents.lastOrNull()
                if (last != null) {
                    handler.invoke(list, last)
                } else {
                    if (loadType == 1) adapter?.setList(emptyList())
                    pagingStatus.nextPage.value = null
                    pagingStatus.loaded.value = true
                }
                // A short page is the last one: the footer says so; otherwise it waits for the next scroll.
                if (list.size < 10) adapter?.loadMoreModule?.loadMoreEnd() else adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }
}
