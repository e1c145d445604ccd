package capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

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
    fun saveToFile(bitmap: Bitmap, format: Bitmap.CompressFormat): java.io.File =
        com.blankj.utilcode.util.ImageUtils.save2Album(bitmap, format)
            ?: throw java.io.IOException("Unable to save share poster")
}
