/*
 * Holds an uninstall reason that only this class can assign, plus a checked flag.
 */
package cn.jalvovio.recorder.model

class UninstallReason {
    var reason: String? = null
        private set
    var isCheck: Boolean = false
}
