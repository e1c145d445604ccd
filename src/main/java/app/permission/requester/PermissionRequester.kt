package app.permission.requester

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.bean.Permission
import app.permission.callback.PermissionListenerAdapter
import app.permission.request.PermissionRequest

/**
 * Asks the system for [request]'s permissions from a fragment without a view added to the
 * activity, and reports to [listener]. kind is the caller's request number.
 */
class PermissionRequester(val kind: Int) {
    var request: PermissionRequest? = null
    var listener: PermissionListenerAdapter? = null

    fun start(activity: Activity) {
        val permissions = request?.permissions ?: return
        val host = activity as? FragmentActivity ?: run {
            // Without fragment support there is no way to receive the result.
            listener?.onDenied(permissions)
            return
        }
        val fragment = RequestFragment()
        fragment.onResult = { results ->
            val checked = permissions.map { permission ->
                val granted = results[permission.permissionName] == true
                Permission(
                    if (granted) 0 else -1,
                    permission.permissionName,
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permissionName),
                )
            }.toTypedArray()
            if (checked.all { it.grantResult == 0 }) listener?.onGranted(checked)
            else listener?.onDenied(checked.filter { it.grantResult != 0 }.toTypedArray())
        }
        fragment.names = permissions.map { it.permissionName }.toTypedArray()
        host.supportFragmentManager.beginTransaction().add(fragment, "permission_request_$kind").commitAllowingStateLoss()
    }

    /** Launches the system dialog once added, then removes itself. */
    class RequestFragment : Fragment() {
        var names: Array<String> = emptyArray()
        var onResult: ((Map<String, Boolean>) -> Unit)? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            onResult?.invoke(results)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment restored after process death has lost its request, so it only removes itself.
            if (onResult == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            launcher.launch(names)
        }
    }
}
