/*
 * Requests a set of Android runtime permissions through an intent and turns the outcome into a map
 * from permission name to granted flag. createIntent packs the requested names into an extra.
 * getSynchronousResult answers right away when nothing is asked for or every permission is already
 * granted; otherwise it returns null so the intent must be launched. parseResult then pairs the
 * returned names with their grant codes.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat as PermissionChecker
import java.io.Serializable

class RequestMultiplePermissions : ResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): ResultHolder<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            // An empty request gives an empty map at once, so nothing is launched.
            return ResultHolder(emptyMap<String, Boolean>() as Serializable)
        }

        for (permission in input) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // A single ungranted permission is enough to give up on an immediate answer.
                return null
            }
        }

        return ResultHolder(
            input.associateWith { true } as Serializable
        )
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap()
        }

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        return if (grantResults != null && permissions != null) {
            // zip stops at the shorter array, so 3 names with 2 codes give a 2-entry map; a
            // repeated name keeps its last flag because toMap overwrites.
            permissions.zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
        } else {
            emptyMap()
        }
    }
}
