/*
 * Holds a Firestore createTime that the server fills in when it is written as null.
 */
package cn.jalvovio.recorder.model

import java.util.Date
import com.google.firebase.firestore.ServerTimestamp

class ServerTime {

    @ServerTimestamp
    var createTime: Date? = null
        private set
}
