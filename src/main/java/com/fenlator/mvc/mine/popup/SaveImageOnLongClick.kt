/*
 * On long press, captures the view given to the constructor, not the pressed one, as a bitmap and
 * saves it as PNG. It then shows a toast and consumes the event.
 */
package com.fenlator.mvc.mine.popup

import android.graphics.Bitmap
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.blankj.utilcode.util.ImageUtils

class SaveImageOnLongClick(val view: View) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val bitmap = ImageUtils.view2Bitmap(view)
        capture.ViewCapture.save2Album(bitmap, Bitmap.CompressFormat.PNG)
        ToastUtils.showShort(R.string.tips_save_done)
        return true
    }
}
