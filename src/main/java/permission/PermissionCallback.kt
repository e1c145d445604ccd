package permission

/** The steps of opening the camera: ask for its permissions, and start the capture. */
interface PermissionCallback {
    fun requestPermissions()

    fun startImageCapture()
}
