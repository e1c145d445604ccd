package skeleton

import android.view.View
import android.view.ViewGroup

/**
 * Where a view sits in its parent (the parent, its index and its layout params), read when the
 * helper is made, so a placeholder can take its place and give it back.
 */
class SkeletonHelper(val originalView: View) {
    val parentView: ViewGroup? = originalView.parent as? ViewGroup
    val index: Int = parentView?.indexOfChild(originalView) ?: -1
    val layoutParams: ViewGroup.LayoutParams? = originalView.layoutParams
    var skeletonView: View? = null
}
