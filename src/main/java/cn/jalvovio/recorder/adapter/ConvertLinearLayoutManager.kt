package cn.jalvovio.recorder.adapter

import androidx.recyclerview.widget.LinearLayoutManager

class ConvertLinearLayoutManager(private val scrollEnabled: Boolean) : LinearLayoutManager(HORIZONTAL, false) {

    override fun ჼ(): Boolean = scrollEnabled
}
