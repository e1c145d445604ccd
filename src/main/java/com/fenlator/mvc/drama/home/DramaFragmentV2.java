/*
 * Shows the same home tab as the other drama fragment, with a banner carousel, member tips and a
 * paged column list in one scroll view, but always with business type 1. createObserver registers
 * each observer and sends its request in turn. The scroll listener requests the next page directly
 * when near the bottom, without a delayed second check. pageNum, isLoading and hasMore are shared
 * by the scroll listener, handleLoadMore, pull-to-refresh and the result handlers. Paging stops
 * only when a page comes back with null or empty rows. Static methods at the end forward to the
 * private handlers.
 */
package com.fenlator.mvc.drama.home;

import homeunit.HomeUnitAdapter;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.compat.PermissionChecker;
import badge.UiUtils;
import banner.BannerImageAdapter;

import com.fenlator.R;
import com.fenlator.common.HomeViewModel;
import com.fenlator.databinding.FragmentHomeItemV2Binding;
import com.fenlator.main.goods.BuyVipActivity;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.home.bean.BannerDataBean;
import com.fenlator.mvc.home.bean.HomeDataInfoBean;
import com.fenlator.mvc.home.bean.HomeMemberInfoBean;
import com.fenlator.widget.view.NestNestedScrollView;
import com.youth.banner.util.BannerUtils;
import com.zhpan.bannerview.BannerViewPager;

import dagger.hilt.android.AndroidEntryPoint;

import app.text.TextStyler;

import resource.ResourceState;

import prefs.PreferenceStore;

import java.util.ArrayList;

import javax.inject.Inject;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Typed to a plain BaseViewModel and the shared FragmentHomeItemV2Binding; handles its own tips
 * clicks and scroll changes.
 */
@AndroidEntryPoint
public class DramaFragmentV2 extends Hilt_DramaFragmentV2<BaseViewModel, FragmentHomeItemV2Binding>
        implements View.OnClickListener, View.OnScrollChangeListener {

    // Inject
    @Inject
    UserService userService;
    // Components
    private final String TAG = DramaFragmentV2.class.getSimpleName();
    /**
     * Each fragment instance owns its request object and observes its LiveData with itself as
     * owner.
     */
    private final HomeViewModel homeRequest = new HomeViewModel();
    private final HomeUnitAdapter homeUnitAdapter = new HomeUnitAdapter();
    /**
     * Holds the scroll view of the latest created view; onDestroyView clears it only while it
     * still points at this fragment's own scroll view.
     */
    @SuppressLint("StaticFieldLeak")
    public static NestNestedScrollView dramaScroll;
    // Variables
    private int pageNum = 1;          // 当前页码
    /**
     * True while a next page is outstanding; the scroll listener and handleLoadMore skip requests
     * until a result or error clears it.
     */
    private boolean isLoading = false;
    /**
     * Turned false only by a page with null or empty rows, and turned back on by refresh.
     */
    private boolean hasMore = true;

    /**
     * Public no-argument constructor, as required for the system to recreate the fragment.
     */
    public DramaFragmentV2() {
    }

    @Override
    public void createObserver() {
        super.createObserver();

        // Banners and member info are requested right after their observers are registered.
        homeRequest.bannerList.observe(this, bannerList -> dispatchErrorState((ResourceState) bannerList));

        // Set up API requests
        homeRequest.loadBannerList();

        homeRequest.memberInfo.observe(this, memberInfo -> {
            dispatchStateUpdate((ResourceState) memberInfo); // 处理会员信息列表结果
        });
        homeRequest.loadMemberInfo();

        homeRequest.homeData.observe(this, homeData -> {
           dispatchDialogState((ResourceState) homeData);
        });

        // The list request always uses business type 1 and starts at page 1.
        homeRequest.loadHomeData(1, pageNum);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Stored for other code; onDestroyView clears it only while it still points at this view.
        dramaScroll = getMDatabind().homeScroll;

        // 设置下拉刷新监听器
        getMDatabind().homeRefresh.setOnRefreshListener(this::refreshWithReset);
        // The back-to-top button animates the scroll to the top.
        getMDatabind().homeUp.setOnClickListener(this::scrollToTop);

        // 启用硬件加速
        getMDatabind().homeScroll.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 设置滚动监听器
        getMDatabind().homeScroll.setOnScrollChangeListener(this);

        getMDatabind().homeUnit.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        getMDatabind().homeUnit.setAdapter(homeUnitAdapter);
        getMDatabind().homeTipsClick.setOnClickListener(this);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_item_v2;
    }

    @Override
    public void onClick(View v) {
        // Without an active session the membership page opens from the logout callback; the
        // callback returns null for its Kotlin Unit return.
        if (v.equals(getMDatabind().homeTipsClick)) {
            if (!userService.isSessionActive()) {
                userService.logout(mActivity, null, () -> {
                    openMembership();
                    return null;
                }, false);
                return;
            }
            openMembership();
        }
    }

    /**
     * 调用onResume方法，置顶
     */
    @Override
    public void onResume() {
        super.onResume();
        // 滚动到顶部
        getMDatabind().homeScroll.scrollTo(0, 0);
    }

    @Override
    public void onDestroyView() {
        if (dramaScroll == getMDatabind().homeScroll) {
            dramaScroll = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 显示/隐藏回到顶部按钮
        if (scrollY > 320) {
            // 显示按钮
            getMDatabind().homeUp.setVisibility(View.VISIBLE);
        } else {
            // 隐藏按钮
            getMDatabind().homeUp.setVisibility(View.GONE);
        }

        // 检查是否滚动到底部
        if (UiUtils.isNearBottom(scrollY, v)&& !isLoading && hasMore) {
            // All three conditions must hold: near the bottom with page 2 still loading does
            // nothing, and after it arrives the next scroll event near the bottom requests page 3.
            isLoading = true;
            pageNum++;
            homeRequest.loadHomeData(1, pageNum);
        }
    }

    // Helper methods
    private void scrollToTop(View view) {
        getMDatabind().homeScroll.smoothScrollTo(0, 0);
    }

    private void openMembership() {
        if (PreferenceStore.getInstance().getInt(0, "memberIdentity") == 2) {
            PreferenceStore.getInstance().getInt(0, "memberIdentity");
        }
        startActivity(new Intent(getContext(), BuyVipActivity.class).putExtra("goodsType", 1));
    }

    /**
     * The indicator is stopped at once, before any data returns, and refresh then reloads from
     * page 1.
     */
    private void refreshWithReset() {
        getMDatabind().homeRefresh.setRefreshing(false);
        // 清空数据并重置分页
        refresh();
    }

    private void refresh() {
        // 重置分页状态
        pageNum = 1;
        // Clearing isLoading here lets page 1 go out even if an older page request is still
        // outstanding.
        isLoading = false;
        hasMore = true;

        // 清除现有数据
        getMDatabind().homeUnit.removeAllViews();
        // The adapter is emptied and notified before page 1 is requested, so the list stays empty
        // until the new rows arrive.
        homeUnitAdapter.items.clear();
        homeUnitAdapter.notifyDataSetChanged();

        // 重新加载数据
        homeRequest.loadBannerList();
        homeRequest.loadMemberInfo();
        homeRequest.loadHomeData(1, pageNum);
    }

    /**
     * Only the success branch is handled; a failed member request leaves the tips unchanged.
     */
    private void dispatchStateUpdate(ResourceState memberInfo) {
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(memberInfo, data -> bindMemberTips((HomeMemberInfoBean) data));
    }

    /**
     * Sets up the carousel like the other drama fragment but sizes the indicator gap with
     * BannerUtils.dp2px and reads colors through PermissionChecker.ColorResolver.
     */
    private Unit bindBannerList(ArrayList bannerDataBeans) {
        // 初始化轮播图
        BannerViewPager homeBanner = getMDatabind().homeBanner;
        homeBanner.setIndicatorSliderGap(BannerUtils.dp2px(6f));
        homeBanner.setAutoPlay(true);
        homeBanner.setIndicatorVisibility(0);
        homeBanner.setIndicatorSliderColor(PermissionChecker.ColorResolver.getColor(mActivity, R.color.colorPrimaryRed),
                PermissionChecker.ColorResolver.getColor(mActivity, R.color.colorPrimary));
        Lifecycle lifecycle = getLifecycle();
        lifecycle.addObserver(homeBanner);
        homeBanner.setLifecycleRegistry(lifecycle);
        homeBanner.setCanLoop(true);
        homeBanner.setUserInputEnabled(true);
        homeBanner.setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.page_margin));
        homeBanner.setPageStyle(2);
        homeBanner.setAdapter(new BannerImageAdapter());
        homeBanner.setOnPageClickListener((view, position) -> onBannerClick(bannerDataBeans, view, position));
        // The list given to create is the same one the click listener indexes by position.
        homeBanner.create(bannerDataBeans);
        return null;
    }

    /**
     * Unpacks a banner result and binds only on success.
     */
    private void dispatchErrorState(ResourceState bannerList) {
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(bannerList, data -> bindBannerList((ArrayList) data));
    }

    private void onBannerClick(ArrayList bannerDataBeans, View v, int position) {
        BannerDataBean dataBean = (BannerDataBean) bannerDataBeans.get(position);
        UiUtils.handleBannerClick(getContext(), dataBean);
    }

    /**
     * Fills the tips text and the tips button from the member info.
     */
    private Unit bindMemberTips(HomeMemberInfoBean it) {
        // 绑定会员信息
        TextStyler.showMemberTips(getMDatabind().homeTips, getMDatabind().homeTipsClick, it);
        return null;
    }

    /**
     * Clears isLoading, passes the rows and a page-1 flag to refreshListData, and ends paging on
     * null or empty rows; a non-empty page leaves hasMore as it was.
     */
    private Unit handleHomeData(HomeDataInfoBean unitDetailBeans) {
        isLoading = false;

        // 绑定数据列表
        homeUnitAdapter.fragmentManager = getChildFragmentManager();

        // 更新列表数据，第一页时为首次加载或重置
        UiUtils.refreshListData(homeUnitAdapter, unitDetailBeans.getRows(), -1, pageNum == 1);
        // 判断是否还有更多数据
        if (unitDetailBeans.getRows() == null || unitDetailBeans.getRows().isEmpty()) {
            // Stays false until refresh resets it.
            hasMore = false; // 已无更多数据
        }
        return null;
    }

    private void dispatchDialogState(ResourceState homeData) {
        // 处理列表数据结果
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(homeData, data -> handleHomeData((HomeDataInfoBean) data), error -> {
            // A failed page clears isLoading and is asked for again by the next scroll.
            isLoading = false;
            pageNum--;
            return null;
        });
    }

    /** The pull-to-refresh of the page: the indicator stops and the list reloads from page 1. */
    /** Entry points of ChangeObserver kind 8 (the home data result) and HomeUnitCallback type 4 (the banner list). */
    public static void dispatchDialogState(DramaFragmentV2 fragment, ResourceState homeData) {
        // Static forwarder of a home data result to the private handler.
        fragment.dispatchDialogState(homeData);
    }

    /**
     * Returns the Unit from bindBannerList typed as Object.
     */
    public static Object onDramaListLoaded(DramaFragmentV2 fragment, ArrayList bannerDataBeans) {
        return fragment.bindBannerList(bannerDataBeans);
    }

    /**
     * Static forwarder to the pull-to-refresh step.
     */
    public static void handleRefresh(DramaFragmentV2 fragment) {
        fragment.refreshWithReset();
    }

    /** Entry points of the shared result observers (app.observer, type 6 and 7): banners and member info. */
    public static void dispatchErrorState(DramaFragmentV2 fragment, ResourceState bannerList) {
        // Static forwarders of banner and member results to their private parsers.
        fragment.dispatchErrorState(bannerList);
    }

    public static void dispatchStateUpdate(DramaFragmentV2 fragment, ResourceState memberInfo) {
        fragment.dispatchStateUpdate(memberInfo);
    }

    /** A tap on "load more": the next page of home data, unless a page is loading or none is left. */
    public static void handleLoadMore(DramaFragmentV2 fragment, View view) {
        // Reads and writes the fragment's private fields directly, with the same guard and page
        // step as the scroll listener.
        if (!fragment.isLoading && fragment.hasMore) {
            fragment.isLoading = true;
            fragment.pageNum++;
            fragment.homeRequest.loadHomeData(1, fragment.pageNum);
        }
    }

    // Entry points of the merged callbacks (ActionDispatcher, ResultDispatcher)
    public static kotlin.Unit handleHomeData(DramaFragmentV2 fragment, HomeDataInfoBean bean) {
        // Static forwarders to handleHomeData and bindMemberTips, returning their Unit result.
        return fragment.handleHomeData(bean);
    }

    public static kotlin.Unit bindMemberTips(DramaFragmentV2 fragment, HomeMemberInfoBean it) {
        return fragment.bindMemberTips(it);
    }
}
