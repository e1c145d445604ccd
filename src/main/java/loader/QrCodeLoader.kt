package loader

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.ImageView
import androidx.core.content.ContextCompat
import qrcode.QrCodeGenerator

/**
 * Puts the QR code of a link into an image view, with the logo drawable in its centre
 * (its side is logoPercent per cent of the code side, at most 20).
 */
object QrCodeLoader {
    fun load(context: Context, target: ImageView, url: String, logoPercent: Int, logoRes: Int) {
        val side = target.width.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels / 2
        val code = QrCodeGenerator.createQrCode(side, url).copy(android.graphics.Bitmap.Config.ARGB_8888, true)
        val logo = ContextCompat.getDrawable(context, logoRes)
        if (logo != null) {
            val logoSide = code.width * logoPercent.coerceIn(0, 20) / 100
            val left = (code.width - logoSide) / 2
            val top = (code.height - logoSide) / 2
            logo.bounds = Rect(left, top, left + logoSide, top + logoSide)
            logo.draw(Canvas(code))
        }
        target.setImageBitmap(code)
    }
}
