package permission

import android.Manifest

/** The permissions a feature asks for together. */
object PermissionSets {
    @JvmField
    val CAMERA: Array<String> = arrayOf(Manifest.permission.CAMERA)
}
