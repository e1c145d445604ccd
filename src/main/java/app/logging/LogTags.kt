package app.logging

/** Log tags of the network layer. */
object LogTags {
    const val TAG = "TokenOutInterceptor"
}
