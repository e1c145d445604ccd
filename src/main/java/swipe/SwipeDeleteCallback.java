/*
 * Lets list rows slide toward the start to reveal a delete area and deletes the row when it is
 * released fully open. onChildDraw measures the delete area, clamps the slide to its width and
 * records the offset while the finger is down; clearView reads that offset on release. On deletion
 * it removes the item from the ListenFragment adapter's data and sends a listen-history removal
 * request for the item's business id through the view model. The listener must be a
 * ListenFragment.SwipeListener, because clearView casts it to reach the fragment.
 */
package swipe;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchUIUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.R;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.mvc.mine.ListenHistoryRemoveCoroutine;
import com.fenlator.mvc.mine.MineListenViewModel;
import com.fenlator.mvc.mine.home.ListenFragment;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;

public final class SwipeDeleteCallback extends ItemTouchHelper.Callback {
    /**
     * Zero or negative while the row is slid toward the start; set by onChildDraw and read by
     * clearView.
     */
    public float currentDx;
    /**
     * Stays zero until a row has been drawn at rest, so the first release can delete only if
     * measured.
     */
    public int deleteWidth;
    /**
     * When null, clearView never deletes anything.
     */
    public OnSwipeListener listener;

    /** Removes the item once it has been swiped open by the full width of its delete area. */
    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // With deleteWidth 200, an offset of -200 gives 200 ≥ 200 and deletes, while -150 only
        // lets the row spring back.
        if (listener != null && -currentDx >= deleteWidth) {
            View view = viewHolder.itemView;
            int pos = recyclerView.getChildPosition(view);
            ListenFragment.SwipeListener listener = (ListenFragment.SwipeListener) this.listener;
            // The child position can be -1 for a view no longer attached, so it is checked against
            // the data size before indexing.
            if (pos >= 0 && pos < ListenFragment.getAdapter(listener.outer).getData().size()) {
                HomeInfoBean item = (HomeInfoBean) ListenFragment.getAdapter(listener.outer).getData().get(pos);
                if (item != null) {
                    ListenFragment.getAdapter(listener.outer).getData().remove(pos);
                    // The local list changes first so the row disappears at once; the server
                    // removal follows, with its outcome delivered to removeResult.
                    ListenFragment.getAdapter(listener.outer).notifyDataSetChanged();
                    MineListenViewModel viewModel = ListenFragment.getViewModel(listener.outer);
                    long businessId = item.getBusinessId();
                    BaseViewModelExtKt.request(viewModel, new ListenHistoryRemoveCoroutine(businessId, null), viewModel.removeResult);
                }
            }
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions and only the start direction for swiping.
        return ItemTouchHelper.Callback.makeMovementFlags(0, 16);
    }

    @Override
    public final float getSwipeEscapeVelocity(float defaultValue) {
        return 1.1f;
    }

    @Override
    public final float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A threshold above 1 demands a drag longer than the item's whole width before
        // ItemTouchHelper treats it as swiped.
        return 1.1f;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx,
                        float dy, int actionState, boolean isCurrentlyActive) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // Rows lacking either wrapper view are left undrawn by this callback.
        final LinearLayout contentLayout = holder.findView(R.id.content_wrapper);
        if (contentLayout == null) {
            return;
        }
        final FrameLayout deleteLayout = holder.findView(R.id.delete_wrapper);
        if (deleteLayout == null) {
            return;
        }
        // The width is measured only when the row is at rest, so a mid-swipe layout change does
        // not alter the limit.
        if (dx == 0.0f) {
            deleteWidth = deleteLayout.getWidth();
        }
        // The row never slides further than the width of the delete area
        final float adjustedDx = dx < -deleteWidth ? -deleteWidth : dx;
        // Kept for clearView, which decides on release whether the row was fully opened.
        // Only updated while the finger is down, since the recover animation redraws toward zero.
        if (isCurrentlyActive) {
            currentDx = adjustedDx;
        }
        final ItemTouchUIUtil instance = ItemTouchHelper.Callback.getDefaultUIUtil();
        // Content and delete area get the same clamped offset, so they slide together.
        instance.onDraw(c, recyclerView, contentLayout, adjustedDx, dy, actionState, isCurrentlyActive);
        instance.onDraw(c, recyclerView, deleteLayout, adjustedDx, dy, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    /**
     * Empty marker type; clearView needs the concrete ListenFragment.SwipeListener implementation.
     */
    public interface OnSwipeListener {

    }
}
