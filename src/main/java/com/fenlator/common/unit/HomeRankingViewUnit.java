/*
 * Renders one ranked entry: title, a rank badge picked by tagIndex, and an episode-count line
 * worded by update status. The constructor injects the UserService once through the generated
 * component. Taps on the row or the cover check accountService.isSessionActive(). Without an
 * active session, they pass a RankingViewLoginCallback to logout, and that callback calls
 * openBusinessDetail. With a session, they open the player directly.
 */
package com.fenlator.common.unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.dispatch2.TaskRunner;

import com.fenlator.R;
import com.fenlator.databinding.UnitHomeRankingViewBinding;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.utils.RouterKt;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 首页排行榜的单位
 */
@SuppressLint("ViewConstructor")
public final class HomeRankingViewUnit extends VariantInjectableUnit<UnitHomeRankingViewBinding, HomeInfoBean> implements View.OnClickListener {

    /**
     * Filled by the component inject call in the constructor; onClick depends on it being set.
     */
    @Inject
    public UserService accountService;

    // 榜单序号
    public final int tagIndex;

    // 业务类型
    public final int fallbackType;

    /**
     * @param context  上下文
     * @param info     数据信息
     * @param tagIndex 榜单序号
     */
    public HomeRankingViewUnit(Context context, final HomeInfoBean info, final int tagIndex, int fallbackType) {
        super(context, info, 2);
        // The injected flag makes the inject call run only once for this instance.
        if (!injected) {
            injected = true;
            ((HomeRankingViewComponent) generatedComponent()).inject(this);
        }
        this.tagIndex = tagIndex;
        this.fallbackType = fallbackType;
        // Only tagIndex 2 skips the rounded white background; every other index gets it.
        if (tagIndex != 2) {
            this.setBackgroundResource(R.drawable.rounded_ffffffff_radius12);
        }
    }

    // 根据索引选择标签
    public final ArrayList<Integer> tagResIds = new ArrayList<Integer>() {{
        add(R.drawable.rank_1);
        add(R.drawable.rank_2);
        add(R.drawable.rank_3);
    }};

    @Override
    public void bindView() {
        ((UnitHomeRankingViewBinding) this.binding).rankingTitle.setText(((HomeInfoBean) this.data).getBusinessName());

        ((UnitHomeRankingViewBinding) this.binding).rankingTag.setImageResource(this.tagResIds.get(this.tagIndex));

        Integer episode = ((HomeInfoBean) this.data).getTotalChapterNum();
        // On tablet layouts the update text is cleared first and the count comes from the last
        // chapter instead of the total; a null last chapter leaves no count.
        if (this.getResources().getBoolean(R.bool.tablet)) {
            ((UnitHomeRankingViewBinding) this.binding).rankingUpdate.setText("");
            if (((HomeInfoBean) this.data).getLastChapterVo() == null) {
                episode = null;
            } else {
                episode = ((HomeInfoBean) this.data).getLastChapterVo().getLastChapterNum();
            }
        }

        // A null count keeps the current text; status 0 uses the finished format and 1 the ongoing
        // format. For example, 24 episodes with status 1 gives the ongoing string filled with
        // "24", and any other status leaves the text unchanged.
        if (episode == null) {

        } else if (((HomeInfoBean) this.data).getUpdateStatus() == 0) {
            ((UnitHomeRankingViewBinding) this.binding).rankingUpdate.setText(this.getContext().getString(R.string.finish_episode_status, String.valueOf(episode)));
        } else if (((HomeInfoBean) this.data).getUpdateStatus() == 1) {
            ((UnitHomeRankingViewBinding) this.binding).rankingUpdate.setText(this.getContext().getString(R.string.conti_episode_status, String.valueOf(episode)));
        }

        ((UnitHomeRankingViewBinding) this.binding).rankingView.setOnClickListener(this);
        ((UnitHomeRankingViewBinding) this.binding).coverImage.setOnClickListener(this);

        ((UnitHomeRankingViewBinding) this.binding).rankingView.post(new TaskRunner(7, this));
    }

    /**
     * Resolves the type by priority: data business type, then fallbackType, then 1. For example,
     * data 0 with fallback 3 gives 3, and 0 with 0 gives 1.
     */
    public void openBusinessDetail() {
        // 这里的业务类型
        int businessType;
        if (((HomeInfoBean) this.data).getBusinessType() > 0) { // 数据的内容中可能包含业务类型
            businessType = ((HomeInfoBean) this.data).getBusinessType();
        } else if (this.fallbackType > 0) {
            businessType = this.fallbackType;
        } else {
            businessType = 1;
        }

        // 打开内容播放页面
        RouterKt.openPlayer(getContext(), businessType, ((HomeInfoBean) this.data).getBusinessId());
    }

    @Override
    public void onClick(final View v) {
        // 需要判断是否需要登录？
        if (!this.accountService.isSessionActive()) {
            // The callback calls openBusinessDetail when invoked, and the return keeps the player
            // from opening here as well.
            this.accountService.logout(this.activity, null, new RankingViewLoginCallback(this), false);
            return;
        }

        this.openBusinessDetail();
    }

    /** The title the unit shows (its data). */
    public final Object getHomeInfo() {
        // Returns the bound HomeInfoBean typed as Object.
        return this.data;
    }
}
