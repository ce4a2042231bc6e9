package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

suspend fun getTasksByStateAsync(states: List<Int>, page: Int, offset: Int): ArrayList<VCTask> {
    val dao = AppUtils.vcTaskDao()
    // Arguments go in offset, page, states order, unlike this function's parameters.
    return dao.getTasksByStates(offset, page, states)
}
