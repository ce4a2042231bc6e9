package app.recorder.adapter

import com.chad.library.adapter.base.BaseQuickAdapter

// Names the screens use for BRVAH 3's adapter list: `items` is the adapter's data list,
// `addItems` appends rows and notifies the adapter.
val <T> BaseQuickAdapter<T, *>.items: MutableList<T>
    get() = data

fun <T> BaseQuickAdapter<T, *>.addItems(list: Collection<T>) = addData(list)
