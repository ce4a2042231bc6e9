@file:JvmName("SuspendLaunch")

package app.recorder.ui

import android.app.Activity
import android.net.Uri
import app.recorder.viewmodel.ExportUriCollector
import app.recorder.viewmodel.PlayAudioJob
import app.recorder.viewmodel.RecordExporter
import cn.jalvovio.recorder.model.BaseCheckItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * Lets the Java listeners of this package start the suspend jobs, each on the IO dispatcher of the
 * given scope.
 */

/** Exports the items into the picked tree uri, then calls onDone. */
fun launchExport(
    scope: CoroutineScope, uri: Uri, items: List<BaseCheckItem>, exporter: RecordExporter, onDone: () -> Unit
): Job = scope.launch(Dispatchers.IO) { ExportUriCollector(uri, items, exporter, onDone).run() }

/** Finds the record of this file and opens it in the player. */
fun launchPlayAudio(scope: CoroutineScope, absolutePath: String): Job =
    scope.launch(Dispatchers.IO) { PlayAudioJob(absolutePath).run() }

/** Converts the record to the given format (wav, mp3 or ogg). */
fun launchConvert(scope: CoroutineScope, format: String, item: RecordItem, activity: Activity): Job =
    scope.launch(Dispatchers.IO) { ConvertAudioCoroutine(format, item, activity).convert() }
