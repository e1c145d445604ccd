package util

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import java.io.File

/** Files the camera writes into. */
object MediaFiles {
    /**
     * A new file for a photo ([type] 1) or a video (any other type): named [fileName], or a
     * generated name with [format] as its extension when that is empty, in [outputDir], or in the
     * app's own pictures (movies) directory when that is empty. The directory is created.
     */
    @JvmStatic
    fun createCameraFile(type: Int, context: Context, fileName: String, format: String?, outputDir: String?): File {
        val dir = if (!TextUtils.isEmpty(outputDir)) {
            File(outputDir!!)
        } else {
            context.getExternalFilesDir(if (type == 1) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES)
                ?: File(context.filesDir, if (type == 1) "pictures" else "movies")
        }
        dir.mkdirs()
        val name = if (!TextUtils.isEmpty(fileName)) {
            fileName
        } else {
            val extension = if (!TextUtils.isEmpty(format)) format!! else if (type == 1) ".jpg" else ".mp4"
            FileNames.create(if (type == 1) "IMG_" else "VID_") + extension
        }
        return File(dir, name)
    }
}
