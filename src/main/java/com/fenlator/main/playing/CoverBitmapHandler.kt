/*
 * Spreads a loaded cover bitmap across the player screen: it sets the cover view and up to two
 * tagged cover images, puts a blurred copy in the background, then calls the activity's own blur
 * step. A failed result changes nothing.
 */
package com.fenlator.main.playing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import blur.BlurHelper
import blur.BlurOptions
import result.ApiResult

class CoverBitmapHandler(private val activity: PlayingActivity) : (ApiResult<Bitmap>) -> Unit {

    override fun invoke(result: ApiResult<Bitmap>) {
        if (result.isSuccess) {
            // A successful result must carry data, because a null here throws.
            val bm: Bitmap = result.data!!
            activity.binding.coverView.coverBitmap = bm
            val liteCover = activity.binding.playerContent.findViewWithTag<ImageView>("xika_player_info_cover")
            liteCover?.setImageBitmap(bm)
            val cover2 = activity.binding.playerContent.findViewWithTag<ImageView>("waqu_v2_player_info_cover")
            cover2?.setImageBitmap(bm)

            val ctx: Context = activity
            View(activity).tag = "b"

            val tmpl = BlurOptions().also { it.radius = 25; it.sampling = 10 }
            val bg = activity.binding.ivBackground
            // apply changes and returns the same instance as tmpl, so the blur uses radius 25,
            // sampling 10 and the bitmap's full width and height.
            val bdr = tmpl.apply { width = bm.width; height = bm.height }
            bg.setImageDrawable(BitmapDrawable(ctx.resources, BlurHelper.blur(bg.context, bm, bdr)))

            activity.blurBackground()
        }
    }
}
