@file:JvmName("AdapterLaunch")

package app.recorder.adapter

import android.content.Context
import app.billing.getDetail
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.addContentToVoice
import cn.jalvovio.recorder.model.ToneSession
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * Lets the Java listeners of this package start suspend functions of other packages.
 */

/** Sends the session's new content through FirebaseDataProvider.runIO; callback gets (taskId, length). */
fun runAddContentToVoice(
    session: ToneSession, content: Any, timestamp: Long, context: Context, callback: (String?, String?) -> Unit
) = FirebaseDataProvider.runIO { addContentToVoice(session, content, timestamp, context, callback) }

/** Looks up the product productId on IO in the global scope; callback gets it (or null) on the main thread. */
@OptIn(DelicateCoroutinesApi::class)
fun launchGetDetail(productId: String, callback: (ProductDetails?) -> Unit): Job =
    GlobalScope.launch(Dispatchers.IO) { getDetail(productId, callback) }

/**
 * Reads the points balance (the last points history entry, 0 when there is none) through
 * FirebaseDataProvider.runIO; callback gets it on the main thread, onError runs if the read throws.
 */
fun runWithPointsBalance(scope: CoroutineScope, onError: () -> Unit, callback: (Int) -> Unit) =
    FirebaseDataProvider.runIO(scope, onError) {
        val points = FirebaseDataProvider.getPointsSync()?.lastPoints ?: 0
        FirebaseDataProvider.withMainContext { callback(points) }
    }
