/*
 * Shows a ranking column as a header plus tabs paired with a ViewPager of pages. For a v3-managed
 * column, loadData builds one tab and one HomeRankingPageUnit per non-empty group straight from
 * the bean and gives the title-keyed map to HomePagerAdapter. Otherwise it observes
 * viewModel.rankData and starts a rank-data request for the column type. bindView fills an
 * icon-style or text-style header and installs two listeners that keep the selected tab and the
 * current page in step. Tapping "more" either goes to the action handler or opens
 * MoreRankingActivity.
 */
package com.fenlator.common.unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.HomePagerAdapter;
import badge.UiUtils;
import base.BaseUnit;
import app.ui.callback.RecordObserver;

import com.fenlator.R;
import com.fenlator.common.HomeViewModel;
import com.fenlator.common.RankDataCoroutineKt;
import com.fenlator.databinding.UnitHomeRankingBinding;
import com.fenlator.main.more.MoreRankingActivity;
import com.fenlator.mvc.home.bean.HomeColumnGroupBean;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.v2.HomeColumnActionListener;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;

/**
 * 榜单列表单位
 */
@SuppressLint("ViewConstructor")
public final class HomeRankingListUnit extends BaseUnit<UnitHomeRankingBinding, HomeColumnListBean> implements View.OnClickListener {

    // 列表所在的fragment管理器
    public final FragmentManager fragmentManager;

    // 操作处理回调
    public final HomeColumnActionListener actionHandler;

    /**
     * The column bean is kept by the base class as data, fragmentManager is later handed to the
     * pager adapter, and actionHandler may be null because onClick checks it before use.
     */
    public HomeRankingListUnit(Context context, FragmentManager fragmentManager, HomeColumnListBean column, HomeColumnActionListener actionHandler) {
        super(context, column);
        this.fragmentManager = fragmentManager;
        this.actionHandler = actionHandler;
    }

    // 数据视图模型
    public final HomeViewModel viewModel = new HomeViewModel();

    // 分页单位的集合
    public final LinkedHashMap<String, Fragment> pageFragments = new LinkedHashMap<>();

    @Override
    public void loadData() {
        // v3-managed columns already carry their groups, so pages are built locally and the return
        // at the end of this branch keeps the network request below from also running.
        if (this.data.getV3Managed()) {
            // Both the map and the tabs are cleared before rebuilding, so a repeated loadData call
            // does not append a second set of tabs or pages.
            this.pageFragments.clear();
            this.binding.rankingTab.removeAllTabs();

            for (final HomeColumnGroupBean group : this.data.getGroups()) {
                // 过滤数据为空的分组
                if (group.getData().isEmpty()) {
                    // The tab and the page are skipped together, so tab position N still matches
                    // page N.
                    continue;
                }

                // 生成tab
                final String tabName = group.getTitle();
                final TabLayout.Tab tab = this.binding.rankingTab.newTab();
                tab.setText(tabName);
                this.binding.rankingTab.addTab(tab);

                // 分组的业务类型
                final int groupType;
                // A positive group business type wins, then the column type, then 0; for example a
                // group type of 0 with column type 3 gives 3, and a null column type gives 0.
                if (group.getBusinessType() > 0) {
                    groupType = group.getBusinessType();
                } else {
                    if (this.data.getColumnType() == null) {
                        groupType = 0;
                    } else {
                        groupType = this.data.getColumnType().intValue();
                    }
                }

                this.pageFragments.put(tabName, new HomeRankingPageUnit(group.getData(), groupType));
            }

            // Keeps every page alive offscreen, for example a limit of 4 for four pages; max(1, …)
            // keeps the limit at 1 when every group was empty.
            this.binding.rankingPage.setOffscreenPageLimit(Math.max(1, this.pageFragments.size()));
            this.binding.rankingPage.setAdapter(new HomePagerAdapter(this.fragmentManager, pageFragments));
            return;
        }

        // Non-v3 path: the observer on rankData is registered first, so the result of the request
        // started just below is delivered to it.
        viewModel.rankData.observe(lifecycleOwner, new RecordObserver(3, this));

        // 触发获取DATA
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(this.viewModel, continuation -> RankDataCoroutineKt.v2HomeRankData(this.data.getColumnType(), continuation), this.viewModel.rankData);
    }

    @Override
    public void bindView() {
        // Type 1 shows the icon header and type 2 shows the text header; any other value leaves
        // both headers in their default visibility.
        if (this.data.getType().intValue() == 1) { // 图标
            this.binding.iconTop.setVisibility(View.VISIBLE);
            this.binding.icon.setDataSource(this.data.getIcon());
            bindMoreLabel(this.data.getMoreType(), this.binding.iconMoreIcon, this.binding.iconMoreText);
        }

        if (this.data.getType().intValue() == 2) { // 文字
            this.binding.textTop.setVisibility(View.VISIBLE);
            this.binding.text.setText(this.data.getTitle());
            // A null or empty subtitle hides the tips view, and setText below still runs with that
            // value.
            if (this.data.getSubTitle() == null || this.data.getSubTitle().isEmpty()) {
                this.binding.tips.setVisibility(View.GONE);
            }
            this.binding.tips.setText(this.data.getSubTitle());
            bindMoreLabel(this.data.getMoreType(), this.binding.textMoreIcon, this.binding.textMoreText);
        }

        // 视图翻页的间隙
        this.binding.rankingPage.setPageMargin(UiUtils.dpToPx(getContext(), 18));
        // 监听视图翻页
        this.binding.rankingPage.addOnPageChangeListener(this.pageChangeListener);

        // 监听分组tab的选中
        this.binding.rankingTab.addOnTabSelectedListener(this.tabSelectedListener);

        // 更多
        this.binding.iconMore.setOnClickListener(this);
        // Both "more" views share this unit's onClick, so the icon and text headers behave the
        // same.
        this.binding.textMore.setOnClickListener(this);
    }

    /**
     * moreType 1 sets the "more" label and arrow, and moreType 2 sets the change-batch label and
     * icon; any other value leaves both views untouched.
     */
    public static void bindMoreLabel(final int moreType, final ImageView moreIcon, final TextView moreText) {
        // 文本内容
        if (moreType == 1) {
            moreText.setText(R.string.common_more);
            moreIcon.setImageResource(R.drawable.ic_forward_24);
        }

        if (moreType == 2) {
            moreText.setText(R.string.column_change_batch);
            moreIcon.setImageResource(R.drawable.ic_column_change);
        }
    }

    @Override
    public void onClick(final View v) {
        // Delegation needs both a v3-managed column and a non-null handler; a v3 column without a
        // handler falls through to the activity launch.
        if (this.data.getV3Managed() && this.actionHandler != null) {
            this.actionHandler.onMore(this.data);
            return;
        }

        // 进入到分栏的更多页面
        final Intent intent = new Intent(getContext(), MoreRankingActivity.class)
                .putExtra("columnType", this.data.getColumnType())
                .putExtra("displayMode", 4);
        // Starts MoreRankingActivity for result with request code 200, passing the column type and
        // a display mode of 4.
        this.getActivity().startActivityForResult(intent, 200);
    }

    // 监听tab选中更改
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        // Smoothly scrolls the pager to the tapped tab; when the pager is already on that item it
        // reports no new page selection, so the two listeners do not loop.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // 视图跟随改变
            HomeRankingListUnit.this.binding.rankingPage.setCurrentItem(tab.getPosition(), true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    // 监听页面选中更改
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        // Selecting a tab that is already selected only triggers onTabReselected, which is empty,
        // so a swipe-driven change stops here.
        @Override
        public void onPageSelected(int position) {
            // Tab选中的也跟着改变
            HomeRankingListUnit.this.binding.rankingTab.selectTab(HomeRankingListUnit.this.binding.rankingTab.getTabAt(position), true);
        }
    };
}
