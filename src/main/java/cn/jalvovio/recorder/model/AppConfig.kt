/*
 * Process-wide config that starts as defaults and is replaced when the Firebase callback
 * registered by init() delivers one.
 */
package cn.jalvovio.recorder.model

import app.firebase.provider.FirebaseDataProvider

object AppConfig {
    @Volatile var globalConfig: GlobalConfig = GlobalConfig()
    fun init() {
        FirebaseDataProvider.getGlobalConfig {
            globalConfig = it  // 更新本地变量
        }
    }
}
