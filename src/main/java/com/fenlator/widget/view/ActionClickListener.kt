/*
 * Routes a click by type code, casting `object` to the matching target: 0 switches a SortBar to
 * HOT, 1 fades out and hides a NoticeDialogFragment's bottom sheet, and any other code dismisses a
 * DialogPopupBase.
 */
package com.fenlator.widget.view

import android.view.View
import android.view.animation.AccelerateInterpolator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.DialogPopupBase
import app.notice.NoticeDialogFragment

/**
 * The target must match the type code, or the cast in onClick throws ClassCastException.
 */
internal class ActionClickListener(private val type: Int, private val `object`: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val sortBar = `object` as SortBar
                // Only a real change updates the views and notifies the callback, so tapping an
                // already selected HOT does nothing.
                if (sortBar.sortType != SortBar.SortType.HOT) {
                    sortBar.sortType = SortBar.SortType.HOT
                    sortBar.updateViews()
                    if (sortBar.sortChangeCallback != null) {
                        sortBar.sortChangeCallback?.onSortChanged(sortBar.sortType)
                    }
                }
            }
            1 -> {
                val fragment = `object` as NoticeDialogFragment
                // Setting flag makes later taps skip this block while it stays true, so the fade
                // is not restarted.
                if (!fragment.flag) {
                    fragment.flag = true
                    fragment.view?.animate()?.alpha(0f)?.scaleX(
                        0.9f)?.scaleY(0.9f)?.setDuration(300)?.setInterpolator(
                        AccelerateInterpolator(
                        ))?.start()
                    fragment.behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
            else -> (`object` as DialogPopupBase).dismiss()
        }
    }
}
