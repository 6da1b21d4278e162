/*
 * Asks for a set of runtime permissions and reports each one as granted or not. If nothing is
 * requested, or every permission is already held, getSynchronousResult answers at once. Otherwise
 * the caller launches the intent from createIntent, and parseResult turns the returned arrays into
 * a map from name to granted.
 */
package activity.result

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class RequestMultiplePermissions :
    ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, input)
    }

    override fun getSynchronousResult(
        context: ComponentActivity, input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request needs no launch and gives an empty map.
        if (input.isEmpty()) return SynchronousResult(
            emptyMap()
        )
        val granted = input.all {
            PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(context, it)
        }
        // One missing permission returns null, so the whole array goes through the launched
        // request, including permissions already held.
        return if (granted) SynchronousResult(input.associateWith { true }) else null
    }

    override fun parseResult(
        intent: Intent?,
        resultCode: Int
    ): Map<String, Boolean> {
        // A cancelled result, a missing intent or a missing array each give an empty map rather
        // than an error.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions = intent
            .getStringArrayExtra(EXTRA_PERMISSIONS) ?: return emptyMap()
        val grantResults = intent
            .getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS) ?: return emptyMap()

        val results: List<Boolean> = grantResults.map {
            it == PackageManager.PERMISSION_GRANTED
        }
        // zip stops at the shorter array, so three names with two results give a two-entry map,
        // and a repeated name keeps its last result.
        return permissions.zip(results).toMap()
    }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS =
            "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
