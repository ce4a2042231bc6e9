/*
 * Requests several runtime permissions at once and reports each permission's grant state as a map.
 * getSynchronousResult answers at once when every permission is already granted. Otherwise
 * createIntent packs the names into a request Intent, and parseResult pairs the returned names
 * with their grant codes.
 */
package app.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.PermissionChecker

class RequestMultiplePermissionsContract :
    ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    companion object {
        private const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        private const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        private const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }

    override fun getSynchronousResult(
        activity: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty input counts as all granted, so it yields an empty map without launching.
        val allGranted = input.isEmpty() ||
                input.all {
                    PermissionChecker.checkSelfPermission(
                        activity,
                        it
                    ) == PackageManager.PERMISSION_GRANTED
                }

        return if (allGranted) {
            // LinkedHashMap keeps the input order in the returned map.
            val permissionMap = LinkedHashMap<String, Boolean>()
            input.forEach { permission -> permissionMap[permission] = true }

            SynchronousResult<Map<String, Boolean>>(permissionMap)
        } else {
            null
        }
    }

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent =
        Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result or a missing Intent yields an empty map rather than denials.
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()

        val grantState = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip stops at the shorter list, so 3 names with 2 grant codes give 2 entries; a repeated
        // name keeps its last value.
        return permissions.asList().zip(grantState).toMap()
    }
}
