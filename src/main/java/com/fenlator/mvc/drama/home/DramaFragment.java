/*
 * Shows a home tab of a banner carousel, a member tips strip and a paged list of columns inside
 * one scroll view, and loads further pages as the user nears the bottom. createObserver registers
 * observers on three LiveData streams of its own HomeViewModel and then requests page 1. Each
 * result is unpacked by parseState and bound to the views. pageNum, isLoading and hasMore are
 * shared by the scroll listener, the throttled bottom check, pull-to-refresh and the result
 * handlers. A request sets isLoading, a success or failure clears it, and the server's over flag
 * or an empty page ends paging.
 */
package com.fenlator.mvc.drama.home;

import app.dispatch2.SwitchCallback;

import homeunit.HomeUnitAdapter;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import badge.UiUtils;
import banner.BannerImageAdapter;

import com.fenlator.R;
import com.fenlator.common.HomeViewModel;
import com.fenlator.databinding.FragmentHomeItemV2Binding;
import com.fenlator.main.goods.BuyVipActivity;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.home.bean.BannerDataBean;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.bean.HomeDataInfoBean;
import com.fenlator.mvc.home.bean.HomeMemberInfoBean;
import com.fenlator.widget.view.NestNestedScrollView;
import com.zhpan.bannerview.BannerViewPager;

import dagger.hilt.android.AndroidEntryPoint;

import app.text.TextStyler;

import resource.ResourceState;

import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;


import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * The base class is typed to a plain BaseViewModel and the FragmentHomeItemV2Binding that
 * getMDatabind() returns; the fragment itself handles clicks on the tips button and scroll changes
 * of the scroll view.
 */
@AndroidEntryPoint
public class DramaFragment extends Hilt_DramaFragment<BaseViewModel, FragmentHomeItemV2Binding>
        implements View.OnClickListener, View.OnScrollChangeListener {

    @Inject UserService userService;

    private final String TAG = DramaFragment.class.getSimpleName();
    /**
     * Created as a plain field, so each fragment instance has its own request object; its LiveData
     * are observed with this fragment as owner.
     */
    private final HomeViewModel homeRequest = new HomeViewModel();
    private final HomeUnitAdapter homeUnitAdapter = new HomeUnitAdapter();

    /**
     * Page last requested, starting at 1; loadNextPage raises it before the request and the error
     * branch lowers it again, so after a failure the next trigger asks for the same page.
     */
    private int pageNum = 1;          // 当前页码
    /**
     * True while a page request is outstanding; loadNextPage and checkBottomAndLoad return early
     * until handleHomeData or the error branch clears it.
     */
    private boolean isLoading = false;
    /**
     * Set from the server's over flag or from an empty or missing page; once false, no further
     * page is requested until resetPagination.
     */
    private boolean hasMore = true;
    private static final String ARG_BUSINESS_TYPE = "business_type";
    /**
     * Pixels left below the visible area at or under which checkBottomAndLoad asks for another
     * page.
     */
    private static final int SCROLL_THRESHOLD = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable checkBottomRunnable;
    /**
     * True while a delayed bottom check is queued, so a burst of scroll events schedules only one
     * check.
     */
    private boolean isChecking = false;
    /**
     * With this delay a continuous fling runs checkBottomAndLoad at most about once every 150 ms,
     * since later events are ignored until resumeBottomCheck clears isChecking.
     */
    private static final long TRIGGER_DELAY = 150; // 硬性节奏

    @SuppressLint("StaticFieldLeak")
    public static NestNestedScrollView dramaScroll;

    /**
     * The business type stored here is read back by getBusinessType for every home data request,
     * with 1 used when it is absent.
     */
    public static DramaFragment newInstance(int businessType) {
        DramaFragment fragment = new DramaFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_BUSINESS_TYPE, businessType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Observers are attached before loadFirstPage runs, so the results of the first three requests
     * reach the handlers below.
     */
    @Override
    public void createObserver() {
        super.createObserver();

        homeRequest.bannerList.observe(this, bannerList -> parseBannerState((ResourceState) bannerList));

        homeRequest.memberInfo.observe(this, memberInfo -> parseMemberState((ResourceState) memberInfo));

        homeRequest.homeData.observe(this, homeData -> parseHomeDataState((ResourceState) homeData));

        loadFirstPage(); // 首次加载
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a binding no listener is set and the method stops, leaving the views unwired.
        if (getMDatabind() == null) {
            Log.e(TAG, "Data binding is null in initView");
            return;
        }

        // 设置scroll
        dramaScroll = getMDatabind().homeScroll;
        resetPagination();

        getMDatabind().homeRefresh.setOnRefreshListener(this::refresh);
        getMDatabind().homeUnit.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        getMDatabind().homeUnit.setAdapter(homeUnitAdapter);
        getMDatabind().homeTipsClick.setOnClickListener(this);

        getMDatabind().homeUp.setOnClickListener(this::scrollToTop);

        // 启用硬件加速
        getMDatabind().homeScroll.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        getMDatabind().homeScroll.setOnScrollChangeListener(this);
        getMDatabind().homeScroll.setNestedScrollingEnabled(false);

        // Must be set before the first scroll event, because onScrollChange posts this runnable to
        // the handler.
        checkBottomRunnable = this::resumeBottomCheck;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume jumps the list back to the top without animation.
        getMDatabind().homeScroll.scrollTo(0, 0);
    }

    @Override
    public void onDestroyView() {
        if (getMDatabind() != null && dramaScroll == getMDatabind().homeScroll) {
            dramaScroll = null;
        }
        super.onDestroyView();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_item_v2;
    }

    @Override
    public void onClick(View v) {
        // With no active session the membership page opens from the callback given to
        // userService.logout instead of directly; the callback returns null to fill its Kotlin
        // Unit return type.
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

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Past 320 px of scroll the back-to-top button shows; at 320 or less it is hidden.
        if (scrollY > 320) {
            getMDatabind().homeUp.setVisibility(View.VISIBLE);
        } else {
            getMDatabind().homeUp.setVisibility(View.GONE);
        }

        // Immediate check; loadNextPage's own guards keep it from requesting twice while a page
        // loads, and the delayed check below uses its own 50 px rule.
        if (UiUtils.isNearBottom(scrollY, v)) {
            loadNextPage();
        }

        if (!isChecking) {
            isChecking = true;
            // Removing any queued copy first keeps at most one check pending.
            handler.removeCallbacks(checkBottomRunnable);

            // 增加硬性节流
            handler.postDelayed(checkBottomRunnable, TRIGGER_DELAY);
        }
    }

    private void scrollToTop(View view) {
        getMDatabind().homeScroll.smoothScrollTo(0, 0);
    }

    private void openMembership() {
        if (PreferenceStore.getInstance().getInt(0, "memberIdentity") != 2) {
            PreferenceStore.getInstance().getInt(0, "memberIdentity");
        }
        startActivity(new Intent(getContext(), BuyVipActivity.class).putExtra("goodsType", 1));
    }

    /**
     * Resets paging, empties the adapter and reloads all three sources; the refresh indicator is
     * stopped later by handleHomeData or the error branch.
     */
    public void refresh() {
        Log.d(TAG, "下拉刷新");
        resetPagination();

        // 清空当前数据
        if (homeUnitAdapter.items != null) {
            homeUnitAdapter.items.clear();
            homeUnitAdapter.notifyDataSetChanged();
        }
        homeRequest.loadBannerList();
        homeRequest.loadMemberInfo();
        homeRequest.loadHomeData(getBusinessType(), pageNum);
    }

    /**
     * Lets outside code switch nested scrolling of the scroll view, which initView turns off.
     */
    public void scroll(boolean isEnable) {
        if (getMDatabind() == null) return;
        getMDatabind().homeScroll.setNestedScrollingEnabled(isEnable);
    }

    /**
     * 分页加载数据
     */
    private void loadFirstPage() {
        resetPagination();
        homeRequest.loadBannerList(); // 一次性加载 Banner
        homeRequest.loadMemberInfo(); // 提示也不分页
        homeRequest.loadHomeData(getBusinessType(), pageNum); // 列表分页
    }

    /**
     * Example: on page 1 with nothing loading, pageNum becomes 2 and page 2 is requested; further
     * calls return early until that result or error clears isLoading.
     */
    private void loadNextPage() {
        if (isLoading || !hasMore) return;

        isLoading = true;
        pageNum++;
        Log.d(TAG, "开始加载第" + pageNum + "页");
        homeRequest.loadHomeData(getBusinessType(), pageNum);
    }

    private void resetPagination() {
        pageNum = 1;
        isLoading = false;
        hasMore = true;
    }

    /**
     * 获取 Fragment 传入的业务类型参数
     */
    private int getBusinessType() {
        Bundle args = getArguments();
        // Falls back to 1 both when there are no arguments and when the key is missing.
        return args != null ? args.getInt(ARG_BUSINESS_TYPE, 1) : 1;
    }

    /**
     * 检测是否滚动到底部并触发加载更多
     */
    private void checkBottomAndLoad() {
        if (isLoading || !hasMore) return;

        NestNestedScrollView scrollView = getMDatabind().homeScroll;
        if (scrollView != null) {
            int scrollY = scrollView.getScrollY();
            View contentView = scrollView.getChildAt(0);

            if (contentView != null) {
                int totalHeight = contentView.getBottom();
                int visibleHeight = scrollView.getHeight();
                // Pixels of content still below the visible area; e.g. content bottom 2000, view
                // height 800 and scrollY 1160 leave 40, which is within 50 and loads the next
                // page.
                int maxScroll = totalHeight - (scrollY + visibleHeight);

                if (maxScroll <= SCROLL_THRESHOLD) {
                    Log.d(TAG, "触发分页加载");
                    loadNextPage();
                }
            }
        }
    }

    /**
     * 恢复滚动监听状态
     */
    private void resumeBottomCheck() {
        // Cleared before the check so the next scroll event can queue a new one.
        isChecking = false;
        // 节流结束后再检查一次是否已到底部
        checkBottomAndLoad();
    }

    private void parseBannerState(ResourceState bannerList) {
        // Only the success branch is given, so a failed banner request leaves the banner as it
        // was.
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(bannerList, data -> bindBannerList((ArrayList) data));
    }

    private Unit bindBannerList(ArrayList bannerDataBeans) {
        // The result can arrive after the view is gone, so the binding is checked before touching
        // the banner.
        if (getMDatabind() != null && bannerDataBeans != null) {
            // 初始化轮播图
            BannerViewPager homeBanner = getMDatabind().homeBanner;
            homeBanner.setIndicatorSliderGap(UiUtils.dpToPx(getContext(), 6.0F));
            homeBanner.setAutoPlay(true);
            homeBanner.setIndicatorVisibility(0);
            homeBanner.setIndicatorSliderColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryRed),
                    ContextCompat.getColor(mActivity, R.color.colorPrimary));
            Lifecycle lifecycle = getLifecycle();
            // Registers the banner as a lifecycle observer so it follows the fragment's lifecycle.
            lifecycle.addObserver(homeBanner);
            homeBanner.setLifecycleRegistry(lifecycle);
            homeBanner.setCanLoop(true);
            homeBanner.setUserInputEnabled(true);
            homeBanner.setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.page_margin));
            homeBanner.setPageStyle(2);
            homeBanner.setAdapter(new BannerImageAdapter());
            // The click lambda keeps this list, and onBannerClick indexes it by the page position.
            homeBanner.setOnPageClickListener((view, position) -> onBannerClick(bannerDataBeans, view, position));
            homeBanner.create(bannerDataBeans);
        }
        return null;
    }

    public void onBannerClick(ArrayList bannerDataBeans, View v, int position) {
        // Assumes every element is a BannerDataBean; another element type would throw
        // ClassCastException here.
        BannerDataBean dataBean = (BannerDataBean) bannerDataBeans.get(position);
        UiUtils.handleBannerClick(getContext(), dataBean);
    }

    private void parseMemberState(ResourceState memberInfo) {
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(memberInfo, data -> bindMemberTips((HomeMemberInfoBean) data));
    }

    private Unit bindMemberTips(HomeMemberInfoBean it) {
        // 绑定会员信息
        TextStyler.showMemberTips(getMDatabind().homeTips, getMDatabind().homeTipsClick, it);
        return null;
    }

    private void parseHomeDataState(ResourceState homeData) {
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(homeData, data -> handleHomeData((HomeDataInfoBean) data), error -> {
            // A failed page clears isLoading and stops the refresh indicator; the next scroll asks
            // for the same page again.
            isLoading = false;
            pageNum--;
            getMDatabind().homeRefresh.setRefreshing(false);
            return null;
        });
    }

    /**
     * Clears isLoading and the refresh indicator, passes the rows to refreshListData with a flag
     * telling whether this is page 1, then decides hasMore and puts the scroll position back.
     */
    private Unit handleHomeData(HomeDataInfoBean bean) {
        isLoading = false;
        if (getMDatabind().homeRefresh.isRefreshing()) {
            getMDatabind().homeRefresh.setRefreshing(false);
        }
        if (bean != null && bean.getRows() != null) {
            List<HomeColumnListBean> rows = bean.getRows();
            // Read before the list changes, so it can be restored after the rows are replaced or
            // added.
            int scrollY = getMDatabind().homeScroll.getScrollY();
            SwitchCallback.logValue(scrollY, "当前滚动位置: ", TAG);
            homeUnitAdapter.fragmentManager = getChildFragmentManager();
            int oldSize = homeUnitAdapter.items.size();
            boolean isFirstPage = pageNum == 1;
            UiUtils.refreshListData(homeUnitAdapter, rows, -1, isFirstPage);
            int newSize = homeUnitAdapter.items.size();
            Log.d(TAG, "数据更新: " + oldSize + " -> " + newSize);
            // The over flag wins when present: over true gives hasMore false; without it an empty
            // page ends paging and a non-empty one keeps it on.
            if (bean.getOver() != null) {
                hasMore = !bean.getOver();
                Log.d(TAG, "使用后端 over 字段判断: over=" + bean.getOver() + ", hasMore=" + hasMore);
            } else if (rows.isEmpty()) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // 数据刷新后恢复之前的滚动位置
            if (scrollY > 100) {
                getMDatabind().homeScroll.postDelayed(() -> restoreScrollPosition(scrollY), 50L);
            }
            return null;
        }
        // A null bean or null rows ends paging, leaving the list unchanged.
        hasMore = false;
        Log.d(TAG, "数据为空，已无更多数据");
        return null;
    }

    private void restoreScrollPosition(int scrollY) {
        getMDatabind().homeScroll.scrollTo(0, scrollY);
        SwitchCallback.logValue(scrollY, "恢复滚动位置到: ", TAG);
    }

    // Entry points of the merged click and refresh listeners (adapter.ClickHandler, DelegatingListener)
    /** Entry point of ChangeObserver kind 7: the banner list result. */
    public static void dispatchErrorState(DramaFragment fragment, ResourceState bannerList) {
        fragment.parseBannerState(bannerList);
    }

    /**
     * Static forwarders to the private back-to-top and pull-to-refresh handlers.
     */
    public static void scrollToTop(DramaFragment fragment, View view) {
        fragment.scrollToTop(view);
    }

    public static void refreshList(DramaFragment fragment) {
        fragment.refresh();
    }

    /** The throttled bottom check (UiActionRunnable kind 11): the same as checkBottomRunnable. */
    public static void refreshContent(DramaFragment fragment) {
        fragment.resumeBottomCheck();
    }

    // Entry points of the merged callbacks (ActionDispatcher, ActionDispatcher2)
    public static kotlin.Unit handleHomeData(DramaFragment fragment, HomeDataInfoBean bean) {
        return fragment.handleHomeData(bean);
    }

    public static kotlin.Unit requestAD$lambda$0(DramaFragment fragment, ArrayList bannerDataBeans) {
        return fragment.bindBannerList(bannerDataBeans);
    }
}
