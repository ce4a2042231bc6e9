package cn.jalvovio.recorder.model

import java.util.Date
import annotation.ServerTimestamp

class ServerTime {

    /**
     * The private setter keeps app code from writing createTime; it starts null.
     */
    @ServerTimestamp
    var createTime: Date? = null
        private set
}
