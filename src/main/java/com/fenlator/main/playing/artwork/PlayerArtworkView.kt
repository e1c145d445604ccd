/*
 * Stacks two full-size children in a frame, a cover that can rotate and a skinned preview, and
 * shows exactly one of them based on the skin and the square mode. updateSkinViews picks which
 * child is visible. updatePlayState starts or pauses each child's animation from the attach state,
 * the window visibility, the active flag and the dynamic flag. The flag setters and the lifecycle
 * callbacks all funnel into updatePlayState, so animation runs only while the view is attached,
 * visible and active. A skin change is posted and faded in, and the play state is checked again
 * when the fade ends.
 */
package com.fenlator.main.playing.artwork

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import artwork.ArtworkPreviewView
import artwork.ArtworkSkin
import com.fenlator.widget.AlbumCoverView

class PlayerArtworkView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    val cover = AlbumCoverView(context)
    val vinyl = ArtworkPreviewView(context)

    var skin: ArtworkSkin = ArtworkSkin.ClassicVinyl
        set(value) {
            // Setting the same skin again returns here, so there is no repost and no fade.
            if (field == value) return
            field = value
            // Swap the skin views and fade the new one in
            post {
                updateSkinViews()
                alpha = 0f
                animate().alpha(1f).setDuration(180).withEndAction {
                    updatePlayState()
                }.start()
            }
        }

    /**
     * active gates every animation, dynamicEnabled gates only the vinyl animation, and
     * simpleSquare shows the vinyl view even for ClassicVinyl.
     */
    private var active = false
    private var dynamicEnabled = true
    private var simpleSquare = false

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(vinyl, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isClickable = true
        isFocusable = true
        // The first skin's visibility is applied at construction; nothing animates yet because
        // active starts false.
        updateSkinViews()
    }

    fun updateSkinViews() {
        // The cover is shown only for ClassicVinyl with square mode off; every other combination
        // shows the vinyl view.
        val classic = skin == ArtworkSkin.ClassicVinyl && !simpleSquare
        cover.isVisible = classic
        vinyl.isVisible = !classic
        vinyl.skin = skin
        vinyl.invalidate()
    }

    fun updatePlayState() {
        // If the view is detached, its window is not visible or it is inactive, both children are
        // paused whatever the skin.
        if (!isAttachedToWindow || windowVisibility != VISIBLE || !active) {
            cover.pauseRotation()
            vinyl.pauseAnimation()
            return
        }
        if (skin == ArtworkSkin.ClassicVinyl && !simpleSquare) {
            vinyl.pauseAnimation()
            cover.startRotation()
        } else {
            cover.pauseRotation()
            if (dynamicEnabled) {
                // playOnAttach is set before the start so that setDynamicEnabled can restart the
                // vinyl from it later; the start also needs vinyl.animationEnabled, which
                // setDynamicEnabled keeps equal to dynamicEnabled.
                vinyl.playOnAttach = true
                if (vinyl.animationEnabled) vinyl.startAnimation()
            } else {
                vinyl.pauseAnimation()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updatePlayState()
    }

    override fun onDetachedFromWindow() {
        // Cancelling the fade means its end action does not run, so updatePlayState is not called
        // on a detached view.
        animate().cancel()
        cover.pauseRotation()
        vinyl.pauseAnimation()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only a change to VISIBLE re-checks the full state; INVISIBLE or GONE pauses both
        // children directly.
        if (visibility == VISIBLE) updatePlayState()
        else { cover.pauseRotation(); vinyl.pauseAnimation() }
    }

    fun setCoverBitmap(bitmap: Bitmap) {
        cover.setCoverBitmap(bitmap)
        vinyl.poster = bitmap
        // CLAMP on both axes repeats the bitmap's edge pixels wherever the shader draws outside
        // the bitmap's bounds.
        vinyl.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        vinyl.invalidate()
    }

    var isActive: Boolean
        get() = active
        set(value) {
            active = value
            updatePlayState()
        }

    /**
     * Alias of isActive; setting it takes the same updatePlayState path.
     */
    var animating: Boolean
        get() = isActive
        set(value) { isActive = value }

    val coverView: AlbumCoverView get() = cover

    fun refreshPlayState() = updatePlayState()

    fun setDynamicEnabled(enabled: Boolean) {
        dynamicEnabled = enabled
        vinyl.animationEnabled = enabled
        // The vinyl restarts here only if updatePlayState flagged it earlier with playOnAttach;
        // the updatePlayState call below pauses it again if the view is detached, hidden, inactive
        // or showing the classic cover.
        if (enabled && vinyl.playOnAttach) vinyl.startAnimation() else vinyl.pauseAnimation()
        vinyl.invalidate()
        updatePlayState()
    }

    fun setSimpleSquareEnabled(enabled: Boolean) {
        simpleSquare = enabled
        // vinyl.rounded follows the square flag, and the skin views are picked again before the
        // play state so that the child now visible is the one that animates.
        vinyl.rounded = enabled
        vinyl.invalidate()
        updateSkinViews()
        updatePlayState()
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * The posted skin swap: shows the current skin's view, fades it in over 180 ms and then
         * lets the animation follow the play state again.
         */
        @JvmStatic
        fun runPostedTask(view: PlayerArtworkView) {
            view.updateSkinViews()
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(180).withEndAction { view.updatePlayState() }.start()
        }

        /** Shows the views of the current skin again and restarts or pauses their animation. */
        @JvmStatic
        fun refreshArtwork(view: PlayerArtworkView) {
            view.updateSkinViews()
            view.updatePlayState()
        }
    }
}
