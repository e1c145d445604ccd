/*
 * Binds comment rows: avatar, content, time, nickname with level styling, a like count tinted by
 * liked state, up to four replies in a nested list, and a delete button on the current user's own
 * comments when showMoreAction is on. Taps on the registered child views arrive in
 * onItemChildClick. A like tap reads the liked flag that bindItem stored in the view's tag and
 * asks viewModel to like or unlike. A full-reply tap opens CommentInfoActivity, and a content tap
 * goes to itemListener. bindLifecycle must get a non-null owner before the view model's like,
 * cancel and delete results are observed, and it subscribes only once per adapter. selectedComment
 * is read by the kind-0 callback in ActionDispatcher2 when it reports success.
 */
package app.ui.callback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.R;
import com.fenlator.main.comment.CommentInfoActivity;
import com.fenlator.mvc.comment.CommentViewModel;
import com.fenlator.mvc.comment.popup.CommentMorePopup;
import com.fenlator.widget.view.ImageView;
import app.network.auth.BaseCardAdapter;
import model.CommentItem;
import listener.CommentActionListener;
import adapter.BaseItemAdapter;
import app.user.UserManager;
import app.text.TextStyler;
import decoration.GridSpacingItemDecoration;
import androidx.core.content.ContextCompat;
import badge.UiUtils;

import java.util.Collections;

public final class CommentAdapter2 extends BaseCardAdapter {

    /**
     * Each adapter owns its own view model; the like, cancel and delete requests and results all
     * go through it.
     */
    public final CommentViewModel viewModel = new CommentViewModel();
    public CommentActionListener itemListener = null;
    public CommentItem selectedComment = null;

    /**
     * Sent with like and cancel requests and put into the CommentInfoActivity intent; it defaults
     * to 1.
     */
    public int businessType = 1;
    public int clickedPosition = 0;
    /**
     * While false, bindItem leaves the iv_delete view as the layout had it.
     */
    public boolean showMoreAction = false;
    public CommentMorePopup morePopup;
    /**
     * Set by bindLifecycle so that a second call doesn't register duplicate observers.
     */
    public boolean observing = false;

    public final int childLayoutRes;

    public CommentAdapter2(int layoutRes) {
        // Delegates to the two-argument constructor with the list row layout and the reply row
        // layout.
        this(R.layout.super_templatet_list, R.layout.super_template_3);
    }

    public CommentAdapter2(int layoutRes, int childLayoutRes) {
        super(layoutRes);
        // Layout used for each row of the nested reply list built in bindItem.
        this.childLayoutRes = childLayoutRes;
    }

    @Override
    public final void bindItem(BaseViewHolder helper, Object anyBean) {
        final CommentItem item = (CommentItem) anyBean; // 评论

        // 头像
        ImageView head = helper.findView(R.id.iv_head);
        head.setDataSource(item.getAvatar());

        // 记录点赞状态，点击时据此决定点赞或取消
        LinearLayout anchorLayout = helper.findView(R.id.anchorLayout);
        // Null liked is stored as false; onItemChildClick casts this tag back to boolean to choose
        // like or cancel.
        anchorLayout.setTag(Boolean.TRUE.equals(item.getLiked()));

        // 评论内容
        helper.setText(2131362276, item.getContent());

        // 时间
        helper.setText(R.id.tv_time, item.getTime());

        // 昵称，有会员等级时设置样式
        TextView username = helper.findView(2131362312);
        username.setText(item.getNickname());
        if (item.getVipLevel() != null) {
            TextStyler.applyLevelStyle(username, item.getVipLevel());

            android.widget.ImageView ivLv = helper.findView(R.id.iv_vip);
            UiUtils.setStatusStyle(item.getVipLevel(), ivLv, null);
        }

        // 按点赞状态着色
        android.widget.ImageView commentCount = helper.findView(R.id.tv_reply_count_bg);
        // Liked rows tint both the count background and the count text with colorPrimary; others
        // use gray.
        if (Boolean.TRUE.equals(item.getLiked())) {
            int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            commentCount.setBackgroundTintList(ColorStateList.valueOf(color));
            helper.setTextColor(R.id.tv_reply_count, color);
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.gray);
            commentCount.setBackgroundTintList(ColorStateList.valueOf(color));
            helper.setTextColor(R.id.tv_reply_count, color);
        }

        // A null like count counts as 0, and the count view is hidden when the count is 0 or less.
        int count = item.getLikeCount() == null ? 0 : item.getLikeCount();
        helper.setGone(R.id.tv_reply_count, count <= 0);
        if (count > 0) {
            helper.setText(R.id.tv_reply_count, String.valueOf(count));
        }

        // True only when replies are non-null and non-empty; null replies are treated as an empty
        // list, so the group is hidden.
        if (item.getReplies() == null ? !Collections.emptyList().isEmpty() : !item.getReplies().isEmpty()) {
            helper.setGone(R.id.group_list, false);

            // 子评论，最多显示 4 条
            RecyclerView rv = helper.findView(R.id.recycler_view);
            // Added only once, so rebinding a recycled row doesn't stack spacing decorations.
            UiUtils.addItemDecorationOnce(rv, new GridSpacingItemDecoration(1, 8, false));
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // A new reply adapter is made on each bind with variant 0, so its rows bind as
            // nickname plus content.
            BaseItemAdapter subAdapter = new SubItemAdapter(this.childLayoutRes,0,0);
            rv.setAdapter(subAdapter);

            // At most 4 replies are shown: with 6 replies the first 4 are listed, while the
            // full-reply text below still uses the total of 6.
            if (item.getReplies().size() >= 4) {
                subAdapter.setList(item.getReplies().subList(0, 4));
            } else {
                subAdapter.setList(item.getReplies());
            }

            // 全部回复
            TextView full = helper.findView(R.id.tv_full_reply);
            full.setText(getContext().getString(R.string.format_view_full_reply, item.getReplies().size()));
        } else {
            helper.setGone(R.id.group_list, true);
        }

        // 当前用户自己的评论才显示该按钮
        if (showMoreAction) {
            View more = helper.findView(R.id.iv_delete);
            // Visible only when the comment's userId equals the current user id; the click
            // listener is cleared when hidden, so a recycled row keeps no earlier item's handler.
            boolean visible = (UserManager.getUserId().equals(item.getUserId()));
            more.setVisibility(visible ? View.VISIBLE : View.GONE);
            more.setOnClickListener(visible ? new ImageShareListener(this, 0, item) : null);
        }
    }

    @Override
    public final void registerClickViews() {
        // Only these view ids reach onItemChildClick; the delete button gets its own listener in
        // bindItem.
        this.addChildClickViewIds(2131362276);
        this.addChildClickViewIds(R.id.anchorLayout);
        this.addChildClickViewIds(R.id.tv_full_reply);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void bindLifecycle(@Nullable LifecycleOwner owner) {
        // A null owner returns without setting observing, so a later call with a real owner can
        // still subscribe.
        if (owner == null) return;
        if (observing) return;
        observing = true;

        // 点赞
        viewModel.likeResult.observe(owner,new LiveDataObserver(0, this));

        // 取消点赞
        viewModel.cancelLikeResult.observe(owner, new DeleteResultObserver(0, this));
        // 删除评论
        viewModel.deleteResult.observe(owner, new CommentObserver(1, this));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onItemChildClick(BaseItemAdapter adapter, View child, int position) {
        // Recorded before any id check, so it is updated even when a branch returns early for a
        // null commentId.
        this.clickedPosition = position;
        CommentItem item = getData().get(position);
        Long commentId = item.getCommentId();

        switch (child.getId()) {
            case R.id.anchorLayout: {
                // Without a comment id no like request is sent.
                if (commentId == null) return;
                // The tag was set in bindItem; unboxing it assumes the row has been bound.
                boolean hasLiked = (boolean) child.getTag();
                if (hasLiked) viewModel.cancelLike(businessType, commentId);
                else viewModel.likeComment(businessType, commentId);
                break;
            }

            case R.id.tv_full_reply: {
                if (commentId == null) return;
                // The detail screen receives the business id, this adapter's businessType and the
                // comment id as extras.
                ActivityUtils.startActivity(new Intent(getContext(), CommentInfoActivity.class)
                        .putExtra("businessId", item.getBusinessId())
                        .putExtra("businessType", businessType)
                        .putExtra("commentId", commentId));
                break;
            }

            case 2131362276: {
                if (itemListener != null) {
                    // Content taps report action code 10000 with the tapped view and the row's
                    // item.
                    itemListener.onAction(child, 10000, item);
                }
                break;
            }
        }
    }


    private kotlin.jvm.functions.Function0<kotlin.Unit> commentListener = null;

    public kotlin.jvm.functions.Function0<kotlin.Unit> getCommentListener() {
        return commentListener;
    }

    /**
     * A tap on a row's content runs listener (the host opens its comment input): it is passed on
     * through itemListener, which a content tap calls.
     */
    public void setCommentListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        commentListener = listener;
        // The wrapper ignores view, type and data and just invokes listener; passing null clears
        // both fields. A later setListener replaces itemListener, while getCommentListener still
        // returns this listener.
        itemListener = listener == null ? null : (view, type, data) -> listener.invoke();
    }

    /** Shows items as the rows (as setList). */
    public final void setItems(java.util.List<CommentItem> items) {
        setList(items);
    }

    /** The layout shown while there are no rows (as setEmptyView). */
    public final void setEmptyLayout(int layoutRes) {
        setEmptyView(layoutRes);
    }

    /** Binds the adapter to owner's lifecycle (as bindLifecycle). */
    public final void attach(LifecycleOwner owner) {
        bindLifecycle(owner);
    }

    /** The business type of the comments (as businessType). */
    public final int getMode() {
        return businessType;
    }

    /**
     * Takes effect for later like and cancel requests and detail-screen intents; rows that are
     * already bound are not updated.
     */
    public final void setMode(int mode) {
        businessType = mode;
    }

    /** The row listener (as itemListener). */
    public final CommentActionListener getListener() {
        return itemListener;
    }

    public final void setListener(CommentActionListener listener) {
        itemListener = listener;
    }
}
