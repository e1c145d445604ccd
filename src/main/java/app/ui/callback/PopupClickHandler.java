/*
 * Handles a click in a comment's more popup. Kind 0 serves CommentAdapter and forwards action
 * 1000000 to that adapter's listener; any other kind serves CommentAdapter2 and deletes the
 * comment through its view model. The item is fixed when the handler is built, so the action
 * applies to the row that opened the popup.
 */
package app.ui.callback;

import android.view.View;

import app.network.auth.BaseCardAdapter;
import app.popup.core.OnPopupClickListener;
import listener.CommentActionListener;
import model.CommentItem;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 点评/评论“更多”菜单的点击回调：
 * 选中 1000000 时交给外部回调，或删除该评论
 */
public final class PopupClickHandler implements OnPopupClickListener {

    public final int kind;
    public final BaseCardAdapter owner;
    public final CommentItem item;

    /**
     * The argument order differs from the field order: kind comes last.
     */
    public PopupClickHandler(BaseCardAdapter owner, CommentItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onPopupClick(BasePopupView popupView, int action, View view, Object data) {
        switch (kind) {
            case 0:
                {
                    CommentAdapter adapter = (CommentAdapter)owner;
                    // Cleared on any click, so the next tap on more builds a new popup.
                    adapter.morePopup = null;
                    if (action == 1000000) {
                        CommentActionListener listener = adapter.listener;
                        if (listener != null) {
                            CommentItem commentItem = item;
                            listener.onAction(view, 1000000, commentItem);
                        }
                    }
                    return;
                }
            default:
                {
                    CommentAdapter2 adapter = (CommentAdapter2)owner;
                    adapter.morePopup = null;
                    if (action == 1000000) {
                        CommentItem commentItem = item;
                        // Nothing is deleted for a comment without an id.
                        if (commentItem.getId() != null) {
                            Long id = (Long)commentItem.getId();
                            int businessType = adapter.businessType;
                            // The delete request uses the adapter's businessType and the unboxed
                            // id.
                            adapter.viewModel.deleteComment(businessType, id.longValue());
                        }
                    }
                    return;
                }
        }
    }
}
