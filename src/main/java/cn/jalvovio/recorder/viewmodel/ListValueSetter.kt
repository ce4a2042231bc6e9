/*
 * Publishes the PointsTask elements of an untyped list to the points view model; other elements
 * and nulls are dropped.
 */
package cn.jalvovio.recorder.viewmodel

import app.recorder.viewmodel.PointsViewModel
import cn.jalvovio.recorder.model.PointsTask

class ListValueSetter(
    private val viewModel: PointsViewModel
) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        viewModel.pointsTasks.value = list.filterIsInstance<PointsTask>()
    }
}
