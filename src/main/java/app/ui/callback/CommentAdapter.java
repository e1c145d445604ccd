/*
 * Binds comment rows into a card list and routes taps on four child views: a more button that
 * opens a popup, a view that opens CommentDialogActivity, a like toggle, and the nickname, which
 * goes to an external listener. Each tap first stores the row index in position. Like and unlike
 * requests then go to the adapter's CommentViewModel, whose results are observed through
 * CommentObserver and RecordObserver once bindLifecycle has run; on success, ResultDispatcher and
 * ActionDispatcher kind 0 update the item at that stored position. The like view's tag carries the
 * liked state from bindItem to the click handler, so the two have to stay in step.
 */
package app.ui.callback;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.network.auth.BaseCardAdapter;
import adapter.BaseItemAdapter;
import listener.CommentActionListener;
import model.CommentItem;
import app.text.TextStyler;

import badge.UiUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.mvc.comment.CommentViewModel;
import com.fenlator.mvc.comment.dialog.CommentDialogActivity;
import com.fenlator.mvc.comment.popup.CommentMorePopup;
import com.fenlator.widget.view.ImageView;
import com.lxj.xpopup.core.BasePopupView;
import app.popup.core.PopupConfig;

import java.util.Collections;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 点评/评论列表适配器：
 * 设置视图，点赞与取消点赞，弹出“更多”菜单，打开评论弹窗，点击昵称触发回调
 */
public final class CommentAdapter extends BaseCardAdapter {

    /**
     * Sent as the business type with like, unlike and the dialog intent; it defaults to 1.
     */
    public int commentType = 1;
    /**
     * Written by every child click before any request is sent, and read back by the like and
     * unlike result handlers.
     */
    public int position = 0;            // 当前点击位置
    /**
     * Its likeResult and cancelLikeResult reach the list only after bindLifecycle has registered
     * observers on them.
     */
    public final CommentViewModel viewModel=new CommentViewModel();
    /**
     * Non-null while a more popup is held; PopupClickHandler kind 0 sets it back to null when the
     * popup is clicked.
     */
    public CommentMorePopup morePopup = null;
    public CommentActionListener listener; // 外部回调

    /**
     * Passes the row layout resource to the base card adapter.
     */
    public CommentAdapter() {
        super(2131558497);
    }

    @Override
    public void bindItem(BaseViewHolder helper, Object obj) {
        CommentItem item = (CommentItem)obj;

        ImageView imageView = (ImageView)helper.findView(2131362291);
        imageView.setDataSource(item.getAvatarUrl());

        TextView titleView = (TextView)helper.findView(2131362298);
        titleView.setText(item.getTitle());
        Integer color = item.getTextColor();
        // The title colour and the level icon are applied only when the item carries a colour.
        if (color != null) {
            TextStyler.applyTextColor(titleView, color);
        }
        AppCompatImageView levelView = (AppCompatImageView)helper.findView(2131362292);
        if (color != null) {
            UiUtils.setIconByStatus(levelView, color);
        }
        helper.setText(2131362290, item.getNickname());
        helper.setText(2131362299, item.getContent());

        // A null tag list counts as empty, so this view is hidden when the item has no tags.
        helper.setGone(2131362289, (item.getTags() == null ? Collections.emptyList() : item.getTags()).isEmpty());

        // A null like count is shown as 0.
        int likeCount = item.getLikeCount() != null ? item.getLikeCount().intValue() : 0;
        helper.setText(2131362295, String.valueOf(likeCount));

        View like = (LinearLayout) helper.findView(2131362293);
        Boolean liked = item.isLiked();
        // The tag is true only for Boolean.TRUE, so null counts as not liked; onItemChildClick
        // reads it to choose between like and unlike.
        like.setTag(Boolean.TRUE.equals(liked));

        // 按点赞状态设置图标和数字颜色
        View likeIcon = (android.widget.ImageView) helper.findView(2131362294);
        // A null isLiked takes the else branch, matching the tag above; the icon background and
        // the count text get the same colour.
        if (Boolean.TRUE.equals(item.isLiked())) {
            int tint = ContextCompat.getColor(getAdapterContext(), 2131099932);
            likeIcon.setBackgroundTintList(ColorStateList.valueOf(tint));
            helper.setTextColor(2131362295, tint);
        } else {
            int tint = ContextCompat.getColor(getAdapterContext(), 2131099745);
            likeIcon.setBackgroundTintList(ColorStateList.valueOf(tint));
            helper.setTextColor(2131362295, tint);
        }
    }

    @Override
    public void registerClickViews() {
        // Only taps on these four view ids reach onItemChildClick.
        addChildClickViewIds(2131362297);
        addChildClickViewIds(2131362289);
        addChildClickViewIds(2131362293);
        addChildClickViewIds(2131362290);
    }

    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        // Must be called with a lifecycle owner before like results can reach the list; the
        // observers stop with that owner.
        viewModel.likeResult.observe(owner, new CommentObserver(0, this));
        viewModel.cancelLikeResult.observe(owner, new RecordObserver(0, this));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemChildClick(BaseItemAdapter baseQuickAdapter, View view, int position) {
        // Saved before branching so the result handlers can find the row later.
        this.position = position;
        CommentItem commentItem = items.get(position);
        Long comment = commentItem.getId();
        int id = view.getId();
        if (id == 2131362297) { // 点击更多
            // A popup is built and shown only when none is held; while morePopup is set, further
            // taps on this button do nothing.
            if (morePopup == null) {
                morePopup = new CommentMorePopup(getAdapterContext());
                getAdapterContext();
                PopupConfig config = new PopupConfig();
                Boolean enabled = Boolean.TRUE;
                config.autoDismiss = enabled;
                config.dismissOnOutsideTouch = enabled;
                config.anchorView = null;
                config.animator = null;
                config.hasShadow = enabled;
                config.fullScreenImmersive = enabled;
                config.enableDrag = true;
                config.hasBlur = false;
                config.attachToDecor = true;
                config.keepOpen = true;
                config.destroyOnDismiss = false;
                config.focusable = true;
                config.adjustForKeyboard = enabled;
                BasePopupView popupView = morePopup;
                // The config is set before show() is called.
                popupView.popupInfo = config;
                popupView.show();
                // The listener is attached after show() and captures this row's item rather than
                // its position.
                morePopup.setOnPopupClickListener(new PopupClickHandler(this, commentItem,0));
            }
        } else if (id == 2131362289) {  // 打开评论弹窗
            // Rows without an id neither open the dialog nor send like requests.
            if (comment == null) return;
            Intent intent = new Intent(getAdapterContext(), CommentDialogActivity.class);
            intent.putExtra("businessId", commentItem.getBusinessId());
            intent.putExtra("businessType", commentType);
            intent.putExtra("commentId", comment);
            com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
        } else if (id == 2131362293) {
            if (comment == null) return;
            Object selected = view.getTag();
            // Unboxes the tag set in bindItem; a liked row sends cancelLike, otherwise
            // likeComment, both with commentType and the comment id.
            boolean isLiked = (Boolean)selected;
            if (isLiked) {
                viewModel.cancelLike(commentType, comment);
            } else {
                viewModel.likeComment(commentType, comment);
            }
        } else if (id == 2131362290) {
            if (listener != null) {
                // Passes the fixed action code 1000001 with the item, which lets the listener tell
                // a nickname tap apart from the popup's 1000000.
                listener.onAction(view, 1000001, commentItem);
            }
        }
    }
}
