package com.fenlator.widget.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The image view shows a wide picture centred in show mode 20002, and an http address it can't load as its placeholder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageViewTest {
    private val view = ImageView(RuntimeEnvironment.getApplication(), null)

    @Test
    fun showMode20002DrawsAWidePictureCentred() {
        // A red picture four times as wide as high fills a 100 px square view's middle quarter: rows 37 to 61.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        view.setDataStream(ByteArrayInputStream(png.toByteArray()))
        view.setShowMode(20002)
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        val drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        view.draw(Canvas(drawn))
        assertEquals("red rows", (37..61).toList(), (0 until 100).filter { drawn.getPixel(50, it) == Color.RED })
    }

    @Test
    fun anHttpAddressWithNoHostShowsThePlaceholder() {
        view.setDataSource("http://")
        assertNull(view.dataSourceUrl)
        assertEquals(3, view.sourceType)
    }
}
