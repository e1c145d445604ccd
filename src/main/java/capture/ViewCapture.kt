package capture

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils

/** Draws a laid-out view into a new bitmap of its size. */
object ViewCapture {
    /** Null when the view has no area yet or the bitmap can't be allocated. */
    @JvmStatic
    fun capture(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = try {
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        } catch (error: OutOfMemoryError) {
            return null
        }
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Saves the bitmap to the device gallery; throws when it can't be written. */
    @JvmStatic
    fun saveToFile(bitmap: Bitmap, format: Bitmap.CompressFormat) {
        if (!save2Album(bitmap, format)) throw java.io.IOException("Unable to save share poster")
    }

    /**
     * Saves the bitmap to the gallery (DCIM/<package>) under its own type (image/png, image/jpeg,
     * image/webp): the media store refuses the wildcard type that UtilCode gives. False when it can't be written.
     */
    @JvmStatic
    fun save2Album(bitmap: Bitmap, format: Bitmap.CompressFormat): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return ImageUtils.save2Album(bitmap, format) != null
        val app = Utils.getApp()
        val type = "image/" + format.name.lowercase().substringBefore('_')
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.${type.substringAfter('/')}")
            put(MediaStore.Images.Media.MIME_TYPE, type)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + app.packageName)
        }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return runCatching { app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(format, 100, it) } }.getOrDefault(false)
    }
}
