package app.notice

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Load listener of the notice cover: the shadow under the cover shows only once the cover image
 * has loaded; a failed load hides the cover and its shadow.
 */
class ImageLoadTarget(private val shadowView: View?, private val coverView: ImageView?) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        shadowView?.visibility = View.GONE
        coverView?.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        shadowView?.visibility = View.VISIBLE
        coverView?.visibility = View.VISIBLE
        return false
    }
}
