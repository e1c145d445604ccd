package selector

import android.content.Context
import androidx.fragment.app.Fragment
import config.SelectorConfig

/** A page of the image selector: its settings, and the camera's permission request. */
open class SelectorFragment : Fragment() {
    /** The selector's settings; the camera writes the taken photo's path into it. */
    var config: SelectorConfig = SelectorConfig()

    /** The application's context. */
    fun appContext(): Context = requireContext().applicationContext

    /** Before the camera starts: the previous photo's path is dropped. */
    open fun prepareCapture() {
        config.cameraPath = null
    }

    /** Asks the user for [permissions]; the answer arrives in onRequestPermissionsResult. */
    @Suppress("DEPRECATION")
    open fun handlePermissions(permissions: Array<String>) {
        requestPermissions(permissions, REQUEST_PERMISSIONS)
    }

    companion object {
        const val REQUEST_PERMISSIONS = 910
    }
}
