package refreshsimple

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import refreshapi.PullRefreshLayout

/** Base view of a pull-to-refresh header or footer; the pull callbacks do nothing until a subclass overrides them. */
open class PullRefreshComponent(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {

    open fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    open fun onRefreshing(refreshLayout: PullRefreshLayout, height: Int, maxDragHeight: Int) {
    }
}
