package blur

import android.content.Context
import android.graphics.Bitmap

/** Blurs a bitmap with the platform's Bitmap calls alone: a scale-down, then a two-pass box blur. */
object BlurHelper {

    /** Returns a new bitmap, [source] scaled down by the options' sampling and blurred by its radius. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun blur(context: Context, source: Bitmap, options: BlurOptions): Bitmap {
        val sampling = options.sampling.coerceAtLeast(1)
        val width = ((if (options.width > 0) options.width else source.width) / sampling).coerceAtLeast(1)
        val height = ((if (options.height > 0) options.height else source.height) / sampling).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val radius = options.radius.coerceAtLeast(0)
        if (radius > 0) {
            val line = IntArray(maxOf(width, height))
            for (y in 0 until height) boxBlur(pixels, y * width, 1, width, radius, line)
            for (x in 0 until width) boxBlur(pixels, x, width, height, radius, line)
        }
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, width, 0, 0, width, height)
        if (scaled !== source) scaled.recycle()
        return out
    }

    /**
     * Replaces [count] pixels (from [start], [step] apart) with the mean of each channel over the
     * pixels within [radius] of it; the edge pixels repeat past either end.
     */
    private fun boxBlur(pixels: IntArray, start: Int, step: Int, count: Int, radius: Int, line: IntArray) {
        for (i in 0 until count) line[i] = pixels[start + i * step]
        val window = 2 * radius + 1
        var a = 0; var r = 0; var g = 0; var b = 0
        for (k in -radius..radius) {
            val p = line[k.coerceIn(0, count - 1)]
            a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
        }
        for (i in 0 until count) {
            pixels[start + i * step] =
                ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
            val gone = line[(i - radius).coerceIn(0, count - 1)]
            val next = line[(i + radius + 1).coerceIn(0, count - 1)]
            a += (next ushr 24) - (gone ushr 24)
            r += ((next shr 16) and 0xFF) - ((gone shr 16) and 0xFF)
            g += ((next shr 8) and 0xFF) - ((gone shr 8) and 0xFF)
            b += (next and 0xFF) - (gone and 0xFF)
        }
    }
}
