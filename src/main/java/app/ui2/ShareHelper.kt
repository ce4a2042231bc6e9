package app.ui2

import app.billing.AppUtils

/** Shares texts the app's plain way: they go to the clipboard, one a line. */
object ShareHelper {
    fun copyToClipboard(vararg texts: String) = AppUtils.copyToClipboard(texts.joinToString("\n"))
}
