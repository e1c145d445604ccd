package bitmapfile

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Writes bitmaps to files. */
object BitmapFiles {
    /**
     * Writes [bitmap] to [file] as PNG and returns the file; null when there is no file or the
     * write fails.
     */
    @JvmStatic
    fun save(bitmap: Bitmap, file: File?): File? {
        if (file == null) return null
        return try {
            val written = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (written) file else null
        } catch (e: IOException) {
            null
        }
    }
}
