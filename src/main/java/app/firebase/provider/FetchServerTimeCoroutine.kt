/*
 * Gets the server's clock by adding a ServerTime document, reading it back and returning its
 * createTime, which is null if the snapshot does not map to ServerTime.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.ServerTime
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * 写入一条服务器时间记录，读取其创建时间后删除该记录
 *
 */
@Suppress("FunctionName")
fun FetchServerTimeCoroutine(): suspend CoroutineScope.() -> Date? = {
    FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, ServerTime::class)
        .add(ServerTime())
        .await()
        .get()
        .await()
        .run {
            val serverTime = toObject(ServerTime::class.java)
            val createTime = serverTime?.createTime
            // The delete task is not awaited, so the time is returned before removal completes.
            reference.delete()
            createTime
        }
}
