package system

import android.content.Context
import android.content.pm.PackageManager

/** The install channel that the build declares as the application meta-data "CHANNEL", or null. */
object ChannelReader {
    @JvmStatic
    fun getChannel(context: Context): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString()
    }
}
