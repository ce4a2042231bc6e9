package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

suspend fun getTasksByStateAsync(states: List<Int>, page: Int, offset: Int): ArrayList<VCTask> {
    val dao = AppUtils.vcTaskDao()
    // The DAO takes the 1-based page number first, then the page size (the rows per page).
    return dao.getTasksByStates(page, offset, states)
}
