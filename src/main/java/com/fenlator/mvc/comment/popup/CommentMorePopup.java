/*
 * Bottom popup with a delete entry. initPopupContent makes the popup the click listener for that
 * entry, and onClick passes a click on it to popupClickListener with code 1000000.
 */
package com.fenlator.mvc.comment.popup;

import android.content.Context;
import android.view.View;

import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.databinding.PopupCommentMoreBinding;

/**
 * 评论的更多操作弹窗
 */
public class CommentMorePopup extends BaseBottomPopup<PopupCommentMoreBinding, Object> {

    public CommentMorePopup(Context context) {
        super(context);
    }

    @Override
    public final void initPopupContent() {
        binding.commMoreDel.setOnClickListener(this);
    }

    @Override
    public final void onPopupContentReady() {
    }

    @Override
    public final void onClick(View view) {
        if (popupClickListener != null) {
            if (view.equals(binding.commMoreDel)) {
                popupClickListener.onItemClick(this, 1000000, view, null);
            }
        }
        // Dismisses on every click, even when no listener is set or another view was clicked.
        dismiss();
    }

}
