package app.recorder.viewmodel

import android.content.Context
import java.io.File

/** The on-disk name of a model given by its URL path: the last path segment. */
internal fun String.normalizeName(): String = substringAfterLast('/')

/** The app's files folder, or its usual path when the context has none yet. */
internal fun Context.filesDirOrDefault(): File = filesDir ?: File("/data/data/cn.jalvovio.recorder/files")
