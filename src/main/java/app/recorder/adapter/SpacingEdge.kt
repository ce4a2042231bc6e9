package app.recorder.adapter

import app.billing.SpacingItemDecoration
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

/** The decoration's edge spacing (its own copy is private): half of what the screen width leaves after both spacings. */
internal val SpacingItemDecoration.edgeSpacing: Float
    get() {
        val resources = MainApp.instance.getResources()
        val width = resources.getDisplayMetrics().widthPixels
        return (width - resources.getDimension(R.dimen.default_spacing) -
                resources.getDimension(R.dimen.half_spacing)) / 2
    }
