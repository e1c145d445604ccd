/*
 * Encodes text into a ZXing bit matrix at the requested side, then paints each set module black
 * and each other module white.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** QR code bitmaps of a text (links, payment codes), square, black on white. */
object QrCodeGenerator {
    @JvmStatic
    fun createQrCode(size: Int, text: String?): Bitmap {
        // Sizes below 1 become 1, since a bitmap needs a positive width and height.
        val side = size.coerceAtLeast(1)
        if (text.isNullOrEmpty()) {
            // Null or empty text yields a plain white square without calling the encoder.
            return Bitmap.createBitmap(IntArray(side * side) { Color.WHITE }, side, side, Bitmap.Config.ARGB_8888)
        }
        val matrix = QRCodeWriter().encode(
            text.orEmpty(), BarcodeFormat.QR_CODE, side, side,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1),
        )
        // Pixels are row-major, so index i maps to column i % width and row i / width; with width
        // 5, i = 7 is column 2, row 1.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        // Uses the matrix's own size rather than side.
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
