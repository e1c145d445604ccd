/*
 * Runs the "my listening" screen: a three-tab header chooses the content kind (maxIndex), a
 * horizontal catalogue chooses a filter (minIndex), and a vertical list pages through the results.
 * Loads flow one way. startLoadsData resets or advances pageNum and issues a request through
 * listenRequest or v3ViewModel. The LiveData observers registered in createObserver then hand
 * results back through the public static dispatch bridges into the parse*State and on*PageLoaded
 * methods. Those call completePage, which updates the shared isLoading and endReached flags, and
 * then fill one of three list adapters. createObserver dereferences v3ViewModel, which only
 * initView assigns, so initView must run first.
 */
package com.fenlator.mvc.mine.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseItemAdapter;
import app.ui.callback.CommentObserver;
import app.ui.callback.RecordObserver;
import app.listener.EventRouter;
import app.favorite.FavoriteFolderListBean;
import app.favorite.FavoriteFolderRowsBean;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.home.items.BookCardDelegate;
import app.home.items.BookItemDelegate;
import app.home.items.LibraryBookDelegate;
import app.home.items.NavItemDelegate;
import app.observer.SecondaryResultObserver;
import app.order2.ListenOrderHistory;
import app.order2.BasicOrderInfo;
import badge.UiUtils;
import app.popup.core.PopupConfig;
import resource.ResourceState;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import statusbar.StatusBarUtils;
import swipe.SwipeDeleteCallback;
import app.network.auth.SpacingItemDecoration;
import app.network.auth.TipsPopupStyle;

import com.fenlator.R;
import com.fenlator.base.v2.BaseFragment;
import com.fenlator.common.popup.FavoritesOperatePopup;
import com.fenlator.common.popup.SimpleTipsPopup;
import com.fenlator.common.unit.HomeUnitCallback;
import com.fenlator.databinding.FragmentListenV2Binding;
import com.fenlator.databinding.ViewMenuBarBinding;
import com.fenlator.ext.LogExt;
import com.fenlator.main.goods.PopupClickDispatcher;
import com.fenlator.mvc.account.login.waqu.TabPopupClickListener;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.mvc.home.bean.HomeListBean;
import com.fenlator.mvc.home.bean.HomeNavListBean;
import com.fenlator.mvc.mine.FavoritesActivity;
import com.fenlator.mvc.mine.ListenHistoryRequest;
import com.fenlator.mvc.mine.ListenOrderHistoryRequest;
import com.fenlator.mvc.mine.MineListenViewModel;
import com.fenlator.mvc.mine.RemoveListenHistoryRequest;
import com.fenlator.utils.RouterKt;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One onClick serves every header button; it tells them apart by comparing the clicked view with
 * each binding view.
 */
public class ListenFragment extends BaseFragment<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, FragmentListenV2Binding> implements View.OnClickListener {
    /**
     * Used only as the log message when a history row's child view is clicked.
     */
    private static String TAG = "ListenFragment";
    /**
     * Instantiated directly rather than through a ViewModelProvider. It carries the history,
     * toggle, folder-list, order-history and status LiveData.
     */
    private final MineListenViewModel listenRequest = new MineListenViewModel();
    /**
     * Assigned in initView through ViewModelProvider. It supplies navList, subscriptions and the
     * navRequested flag that limits the catalogue request to one.
     */
    private WaquV2ListenV3ViewModel v3ViewModel;
    /**
     * Read from a boolean resource in initView. It selects the page size (9 or 30), status-bar
     * styling, theming, how a refresh resets the adapters, the scroll paging rule, whether
     * initView loads data, and the catalogue fallback.
     */
    private boolean waquV2ListenParityEnabled = false;
    private NavItemDelegate catalogueAdapter;
    /**
     * Holds HomeInfoBean rows. It serves both the history tab and the subscription list shown in
     * tab 1.
     */
    private LibraryBookDelegate listenRecordAdapter;
    /**
     * Holds FavoriteFolderRowsBean rows. It is shown only when minIndex is -1 in tab 1.
     */
    private BookItemDelegate listenFolderAdapter;
    /**
     * Holds BasicOrderInfo rows for tab 2.
     */
    private BookCardDelegate listenOrderAdapter;
    /**
     * The selected tab position. startLoadsData switches on it: 0 loads history, 1 loads folders
     * or subscriptions, 2 loads order cards.
     */
    private int maxIndex = 0;
    /**
     * The catalogue filter. switchMode resets it to 0 ("All"); choiceFolder(true) sets -1 to mean
     * the folder entry; a catalogue click sets it to the item's parsed dictValue.
     * routeBusinessType also falls back to it.
     */
    private int minIndex = 1;
    /**
     * One-based page counter. A refresh resets it to 1; load-more adds 1 before sending the
     * request.
     */
    private int pageNum = 1;
    /**
     * Overwritten in initView before the first request, so 30 applies only until then.
     */
    private int pageSize = 30;
    /**
     * Set true by startLoadsData and cleared only by completePage. It blocks a second load-more
     * while a page is in flight.
     */
    private boolean isLoading = false;
    /**
     * Set by completePage when the server reports the end or returns no rows. The scroll listener
     * and load-more then stop paging until a refresh clears it.
     */
    private boolean endReached = false;
    /**
     * 添加收藏夹建立弹框
     */
    private FavoritesOperatePopup favoritesOperatePopup = null;
    /**
     * 温馨提示弹框
     */
    private SimpleTipsPopup simpleTipsPopup = null;

    /*
     * 供回调类调用的入口
     */
    public static void dispatchRefresh(ListenFragment fragment) {
        // These static bridges let the separate callback and observer classes reach this
        // fragment's private handlers. Several names lead to the same handler.
        fragment.reloadData();
    }

    public static kotlin.Unit dispatchFolderPage(ListenFragment fragment, FavoriteFolderListBean page) {
        return fragment.onFolderPageLoaded(page);
    }

    public static kotlin.Unit dispatchIgnoreBoolean(Boolean bool) {
        return ignoreBoolean(bool);
    }

    public static void dispatchHistoryState(ListenFragment fragment, ResourceState resourceState) {
        fragment.parseHistoryState(resourceState);
    }

    public static void dispatchOrderState(ListenFragment fragment, ResourceState resourceState) {
        fragment.parseOrderState(resourceState);
    }

    public static void dispatchFavoritesCreated(ListenFragment fragment, BasePopupView basePopupView, int code, View view, Object obj) {
        fragment.onFavoritesCreated(basePopupView, code, view, obj);
    }

    public static kotlin.Unit dispatchOrderPage(ListenFragment fragment, ListenOrderHistory page) {
        return fragment.onOrderPageLoaded(page);
    }

    /** The same as dispatchOrderPage (HomeUnitCallback type 6). */
    public static kotlin.Unit onListenHistoryLoaded(ListenFragment fragment, ListenOrderHistory page) {
        return dispatchOrderPage(fragment, page);
    }

    public static void dispatchEmptyError(ResourceState resourceState) {
        handleEmptyError(resourceState);
    }

    public static void dispatchSubscriptions(ListenFragment fragment, HomeListBean bean) {
        fragment.onSubscriptionsLoaded(bean);
    }

    public static kotlin.Unit dispatchHistoryPage(ListenFragment fragment, HomeListBean bean) {
        return fragment.onHistoryPageLoaded(bean);
    }

    public static void dispatchFolderState(ListenFragment fragment, ResourceState resourceState) {
        fragment.parseFolderState(resourceState);
    }

    public static void dispatchNavList(ListenFragment fragment, List list) {
        fragment.buildNavList(list);
    }

    public static void dispatchSimpleTipsConfirmed(ListenFragment fragment, BasePopupView basePopupView, int code, View view, Object obj) {
        fragment.onSimpleTipsConfirmed(basePopupView, code, view, obj);
    }

    /**
     * Same target as dispatchSimpleTipsConfirmed.
     */
    public static void dispatchSimpleTipsResult(ListenFragment fragment, BasePopupView basePopupView, int code, View view, Object obj) {
        fragment.onSimpleTipsConfirmed(basePopupView, code, view, obj);
    }

    /**
     * Routes to the order-history parser, as dispatchOrderState does.
     */
    public static void onResourceState(ListenFragment fragment, ResourceState resourceState) {
        fragment.parseOrderState(resourceState);
    }

    /**
     * Same target as dispatchNavList.
     */
    public static void onListChanged(ListenFragment fragment, List list) {
        fragment.buildNavList(list);
    }

    /** The names the merged callbacks (ListenFragmentBooleanMapper, ListenFragmentInvoker, ListenFragmentStateObserver) call. */
    public static kotlin.Unit onBooleanChanged(Boolean bool) {
        return dispatchIgnoreBoolean(bool);
    }

    public static kotlin.Unit handleHomeItem(ListenFragment fragment, HomeListBean bean) {
        return dispatchHistoryPage(fragment, bean);
    }

    public static kotlin.Unit handleFavoriteFolderList(ListenFragment fragment, FavoriteFolderListBean page) {
        return dispatchFolderPage(fragment, page);
    }

    /**
     * Passes the state to parseState with a handler that discards the result.
     */
    public static void handleResourceState(ResourceState resourceState) {
        dispatchEmptyError(resourceState);
    }

    private static kotlin.Unit ignoreBoolean(Boolean bool) {
        // Returns null in place of kotlin.Unit and discards the Boolean. Results delivered this
        // way cause no UI change.
        return null;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_listen_v2;
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void createObserver() {
        super.createObserver();

        /**
         * 目录
         * */
        v3ViewModel.navList.observe(this, new ListenFragmentObserver(this, 1));
        // Copied into locals so LoadNavJob captures the values current at launch time.
        WaquV2ListenV3ViewModel viewModel = this.v3ViewModel;
        boolean parityEnabled = this.waquV2ListenParityEnabled;
        // 目录只请求一次
        if (!viewModel.navRequested) {
            viewModel.navRequested = true;
            // Runs in viewModelScope, so the job is cancelled when the ViewModel is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LoadNavJob(parityEnabled, viewModel, null));
        }

        /**
         * 收听历史记录列表
         * */
        listenRequest.getHomeListLiveData().observe(this, new SecondaryResultObserver(this, 9));

        // Results of the toggle request.
        listenRequest.getToggleLiveData().observe(this, new ListenRequestObserver());

        // Receives the folder list that loadFolderCompatList loads for tab 1 when minIndex is -1.
        listenRequest.getFolderListLiveData().observe(this, new CommentObserver(5, this));

        /**
         * 收听历史记录列表
         * */
        v3ViewModel.subscriptions.observe(this, new RecordObserver(9, this));

        /**
         * 听书卡片列表
         * */
        listenRequest.getOrderHistoryLiveData().observe(this, new ListenFragmentObserver(this, 0));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must come first: createObserver, which follows, dereferences this field.
        this.v3ViewModel = new ViewModelProvider(this).get(WaquV2ListenV3ViewModel.class);
        this.waquV2ListenParityEnabled = getResources().getBoolean(R.bool.v2_waqu_page_parity_enabled);
        // The light status bar is applied only when parity is on and the device runs API 29 or
        // newer.
        if (waquV2ListenParityEnabled && Build.VERSION.SDK_INT >= 29) {
            StatusBarUtils.setLightStatusBar(getMDatabind().getRoot());
        }
        // For example, with parity on each request asks for 9 rows; otherwise it asks for 30.
        pageSize = waquV2ListenParityEnabled ? 9 : 30;
        // 目录
        catalogueAdapter = new NavItemDelegate(R.layout.item_nav, R.drawable.listen_bg_card, R.drawable.listen_bg_menu);
        // 列表
        initContentAdapters();

        // 标题
        getMDatabind().listenMenu.setTitle(getString(R.string.my_listen));
        if (waquV2ListenParityEnabled) {
            getMDatabind().listenMenu.setThemeColor("#FF46495A");
            getMDatabind().listenFolderKeys.setBackgroundResource(R.drawable.listen_bg_menu);
        }
        ((ViewMenuBarBinding) getMDatabind().listenMenu.binding).menuMaxTitle.setGravity(Gravity.CENTER);
        ((ViewMenuBarBinding) getMDatabind().listenMenu.binding).menuReturn.setVisibility(View.INVISIBLE);
        // 目录
        getMDatabind().listenCatalogue.addItemDecoration(new SpacingItemDecoration(getContext(), LinearLayout.HORIZONTAL, 12, false));
        // The catalogue scrolls sideways; the content list scrolls vertically.
        getMDatabind().listenCatalogue.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        getMDatabind().listenCatalogue.setAdapter(catalogueAdapter);
        // 选择事件 收听
        catalogueAdapter.setOnItemChildClickListener(catalogueListener);
        // 列表
        getMDatabind().listenList.addItemDecoration(new SpacingItemDecoration(getContext(), LinearLayout.VERTICAL, 12, false));
        getMDatabind().listenList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The load-more trigger for every tab.
        getMDatabind().listenList.addOnScrollListener(changeListener);

        // 搜索按钮监听
        getMDatabind().listenSearch.setOnClickListener(this);
        // 切换收藏夹选择列表
        getMDatabind().listenFolderKeys.setOnClickListener(this);
        // 切换多选模式
        getMDatabind().listenCheckbox.setOnClickListener(this);
        // 全选
        getMDatabind().listenSelectedCheck.setOnClickListener(this);
        // 删除历史记录
        getMDatabind().listenSelectedDelete.setOnClickListener(this);
        // 添加收藏夹
        getMDatabind().listenAdd.setOnClickListener(this);
        // 切换选择
        getMDatabind().listenMax.setOnTabSelectedListener(selectedListener);

        // 页面初始数据
        switchMode(0);
        if (!waquV2ListenParityEnabled) {
            startLoadsData(true);
        }

        // 刷新
        getMDatabind().listenRefresh.setOnRefreshListener(new EventRouter(11, this));
    }

    /**
     * 点击事件
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {
        // Each check is a separate if rather than else-if, but a click matches only one view.
        if (v.equals(getMDatabind().listenSearch)) {
            // 搜索
        }
        // Toggles the multi-select bar and the row checkboxes.
        if (v.equals(getMDatabind().listenCheckbox)) {
            // 切换听书记录模式
            hideFavoritesSelected();
        }
        if (v.equals(getMDatabind().listenSelectedCheck)) {
            // 全选历史记录
            // The items follow the box, so unchecking it unmarks them again.
            boolean checked = getMDatabind().listenSelectedCheck.isChecked();
            for (HomeInfoBean item : (List<HomeInfoBean>) (List) listenRecordAdapter.getData()) {
                item.setSelected(checked);
            }
            listenRecordAdapter.notifyDataSetChanged();
        }
        if (v.equals(getMDatabind().listenSelectedDelete)) {
            // 清除记录
            if (simpleTipsPopup == null) {
                openSimpleTipsPopup();
            }
        }
        // Sets minIndex to -1 before the refresh. In tab 1 the reload therefore fetches the folder
        // list instead of subscriptions.
        if (v.equals(getMDatabind().listenFolderKeys)) {
            // 切换收藏夹选择列表
            choiceFolder(true);
            // 加载目录
            startLoadsData(true);
        }
        if (v.equals(getMDatabind().listenAdd)) {
            // 弹出添加收藏夹框
            if (favoritesOperatePopup == null) {
                openFavoritesCreatePopup();
            }
        }
    }

    /**
     * tab选择器
     */
    private final TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            // maxIndex must be updated before startLoadsData, because its switch picks the branch
            // from it.
            int items = tab.getPosition();
            maxIndex = items;
            // Leaving a tab closes multi-select and unchecks select-all, so a stale selection does
            // not carry across tabs.
            getMDatabind().listenSelected.setVisibility(View.GONE);
            getMDatabind().listenSelectedCheck.setChecked(false);
            // switchMode resets minIndex, so each tab opens on its default filter before the
            // refresh.
            switchMode(tab.getPosition());
            startLoadsData(true);
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /**
     * 列表滚动触发分页
     */
    private final RecyclerView.OnScrollListener changeListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Skips while a page is in flight or the last page has arrived. This avoids duplicate
            // requests on each scroll frame.
            if (isLoading || endReached) {
                return;
            }
            // canScrollVertically(1) is false once the list is at its bottom edge.
            boolean canScrollDown = getMDatabind().listenList.canScrollVertically(1);
            // With parity on, dy is not checked, so any scroll callback at the bottom pages,
            // including one with dy == 0. Otherwise only a downward scroll (dy > 0) that reaches
            // the bottom pages.
            if (waquV2ListenParityEnabled) {
                if (!canScrollDown) {
                    startLoadsData(false);
                }
                return;
            }
            if (dy > 0 && !canScrollDown) {
                startLoadsData(false);
            }
        }
    };

    /**
     * 目录选择
     */
    private final OnItemChildClickListener catalogueListener = new OnItemChildClickListener() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
            List<HomeNavListBean> listenCatalogue = (List<HomeNavListBean>) (List) catalogueAdapter.getData();
            try {
                // The "All" item has dictValue "0" and the default items have "1" to "3", so they
                // map to minIndex 0 to 3. A value that fails to parse, including null, falls back
                // to the position: "x" at position 4 gives 4.
                minIndex = Integer.parseInt(listenCatalogue.get(position).getDictValue());
            } catch (NumberFormatException e) {
                minIndex = position;
            }
            // Single selection: every item is cleared and then only the tapped one is marked.
            for (HomeNavListBean choiceCatalogue : listenCatalogue) {
                choiceCatalogue.setSelected(false);
            }
            listenCatalogue.get(position).setSelected(true);
            catalogueAdapter.notifyDataSetChanged();
            // Only restores the folder entry's background. minIndex keeps the value parsed above.
            choiceFolder(false);
            startLoadsData(true);
        }
    };

    /**
     * 列表：听书记录 选择
     */
    private final OnItemChildClickListener recordListener = new OnItemChildClickListener() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
            LogExt.logInfo(TAG);
            int items = view.getId();
            HomeInfoBean record = (HomeInfoBean) listenRecordAdapter.getData().get(position);
            // 跳转
            if (items == R.id.to_continuation_btn) {
                // A record with no positive business type opens under the type derived from the
                // current filter.
                RouterKt.openPlayer(requireContext(), routeBusinessType(record.getBusinessType()), record.getBusinessId());
            }
            // 选中
            if (items == R.id.checkBox) {
                ((HomeInfoBean) record).setSelected(!record.isSelected());
            }
        }
    };

    /**
     * 列表：收藏夹 选择
     */
    private final OnItemChildClickListener folderListener = new OnItemChildClickListener() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
            FavoriteFolderRowsBean rows = (FavoriteFolderRowsBean) listenFolderAdapter.getData().get(position);
            // Rows without a folder id are ignored, so FavoritesActivity never receives a null
            // folderId.
            if (rows.getFolderId() == null) {
                return;
            }
            // A null isDefault is sent as 0.
            startActivity(new Intent(requireContext(), FavoritesActivity.class)
                    .putExtra("isDefault", rows.getIsDefault() == null ? 0 : rows.getIsDefault().intValue())
                    .putExtra("folderId", rows.getFolderId())
                    .putExtra("folderName", rows.getFolderName()));
        }
    };

    /**
     * 列表：听书卡片 选择
     */
    private final OnItemChildClickListener orderListener = new OnItemChildClickListener() {
        @Override
        public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
            BasicOrderInfo rows = (BasicOrderInfo) listenOrderAdapter.getData().get(position);
            // Cards without a business id are ignored.
            if (rows.getBusinessId() == null) {
                return;
            }
            RouterKt.openPlayer(requireContext(), routeBusinessType(rows.getBusinessType()), rows.getBusinessId());
        }
    };

    /**
     * 删除事件触发
     */
    private final SwipeDeleteCallback.OnSwipeListener touchCallback = new SwipeDeleteCallback.OnSwipeListener() {
    };

    /** The swipe listener SwipeDeleteCallback casts to: it names the fragment whose record list it edits. */
    public static final class SwipeListener implements SwipeDeleteCallback.OnSwipeListener {
        /**
         * Exposes the fragment whose record list the swipe edits.
         */
        public final ListenFragment outer;

        public SwipeListener(ListenFragment outer) {
            this.outer = outer;
        }
    }

    /**
     * Static accessors for callback classes that need the record adapter or the request ViewModel.
     */
    public static LibraryBookDelegate getAdapter(ListenFragment fragment) {
        return fragment.listenRecordAdapter;
    }

    public static MineListenViewModel getViewModel(ListenFragment fragment) {
        return fragment.listenRequest;
    }

    /**
     * 收藏夹入口选中状态切换
     *
     * @param isChoice 是否选中收藏夹
     */
    @SuppressLint("NotifyDataSetChanged")
    private void choiceFolder(boolean isChoice) {
        // Choosing the folder entry uses -1 as the folder sentinel and deselects every catalogue
        // item, so exactly one entry looks active.
        if (isChoice) {
            minIndex = -1;
            getMDatabind().listenFolderKeys.setBackgroundResource(R.drawable.listen_bg_menu);
            for (final HomeNavListBean item : (List<HomeNavListBean>) (List) catalogueAdapter.getData()) {
                item.setSelected(false);
            }
            catalogueAdapter.notifyDataSetChanged();
        } else {
            // Deselecting only swaps the background; the caller decides minIndex.
            getMDatabind().listenFolderKeys.setBackgroundResource(R.drawable.listen_bg_card);
        }
    }

    /**
     * 切换多选栏显示
     */
    @SuppressLint("NotifyDataSetChanged")
    private void hideFavoritesSelected() {
        // Shows the bar if hidden, otherwise hides it and unchecks select-all. Each row's selected
        // flag is left as it was.
        if (getMDatabind().listenSelected.getVisibility() == View.GONE) {
            getMDatabind().listenSelected.setVisibility(View.VISIBLE);
        } else {
            getMDatabind().listenSelected.setVisibility(View.GONE);
            getMDatabind().listenSelectedCheck.setChecked(false);
        }
        for (HomeInfoBean item : (List<HomeInfoBean>) (List) listenRecordAdapter.getData()) {
            // Every row's checkbox visibility follows the bar's new visibility.
            item.setShowCheckBox(getMDatabind().listenSelected.getVisibility() == View.VISIBLE);
        }
        listenRecordAdapter.notifyDataSetChanged();
    }

    /**
     * 收藏夹添加事件
     */
    private void openFavoritesCreatePopup() {
        favoritesOperatePopup = new FavoritesOperatePopup(getContext(), 0, Long.valueOf(0L));
        getContext();
        PopupConfig popupConfig = new PopupConfig();
        popupConfig.autoDismiss = Boolean.TRUE;
        popupConfig.hasShadow = Boolean.TRUE;
        popupConfig.anchorView = null;
        popupConfig.animator = null;
        popupConfig.adjustForKeyboard = Boolean.TRUE;
        popupConfig.fullScreenImmersive = Boolean.TRUE;
        popupConfig.enableDrag = true;
        popupConfig.destroyOnDismiss = false;
        popupConfig.focusable = true;
        popupConfig.hasBlur = true;
        popupConfig.attachToDecor = false;
        popupConfig.keepOpen = true;
        popupConfig.dismissOnOutsideTouch = Boolean.FALSE;
        favoritesOperatePopup.popupInfo = popupConfig;
        favoritesOperatePopup.show();

        // The field stays non-null until onFavoritesCreated clears it. Until then onClick will not
        // open another popup.
        favoritesOperatePopup.setOnPopupClickListener(new PopupClickDispatcher(3, this));
    }

    /**
     * 温馨提示：包含 清除事件
     */
    @SuppressLint("NotifyDataSetChanged")
    private void openSimpleTipsPopup() {
        // A confirm-style popup asking whether to delete the chosen records.
        SimpleTipsPopup popup = new SimpleTipsPopup(getContext(), getString(R.string.sure_delete_files), TipsPopupStyle.CONFIRM);
        popup.applyLeftColor();
        popup.setRightTextColor("#FF669692");
        // Stored so onClick does not open a second confirmation until this one reports a result.
        simpleTipsPopup = popup;
        getContext();
        PopupConfig popupConfig = new PopupConfig();
        popupConfig.autoDismiss = Boolean.TRUE;
        popupConfig.hasShadow = Boolean.TRUE;
        popupConfig.anchorView = null;
        popupConfig.animator = null;
        popupConfig.adjustForKeyboard = Boolean.TRUE;
        popupConfig.fullScreenImmersive = Boolean.TRUE;
        popupConfig.enableDrag = true;
        popupConfig.destroyOnDismiss = false;
        popupConfig.focusable = true;
        popupConfig.hasBlur = true;
        popupConfig.attachToDecor = false;
        popupConfig.keepOpen = true;
        popupConfig.dismissOnOutsideTouch = Boolean.FALSE;
        simpleTipsPopup.popupInfo = popupConfig;
        simpleTipsPopup.show();

        simpleTipsPopup.setOnPopupClickListener(new TabPopupClickListener(this, 1));
    }

    private int routeBusinessType(int orderBusinessType) {
        // A positive type from the record wins. Otherwise minIndex is used when it is 1 to 3, and
        // anything else yields 1. For example, type 0 with minIndex 2 gives 2; type 0 with
        // minIndex -1, 0 or 5 gives 1.
        if (orderBusinessType > 0) {
            return orderBusinessType;
        }
        return (minIndex >= 1 && minIndex <= 3) ? minIndex : 1;
    }

    /**
     * 初始化列表适配器
     * */
    private void initContentAdapters() {
        // Builds fresh adapters and reattaches their listeners. With parity on this runs on each
        // refresh; pageNum becomes 1, so startLoadsData then sets the new adapter on the list.
        pageNum = 1;
        listenRecordAdapter = new LibraryBookDelegate(R.layout.item_listen);
        // Only the continue button is registered as a clickable child of history rows.
        listenRecordAdapter.addChildClickViewIds(R.id.to_continuation_btn);
        listenRecordAdapter.setOnItemChildClickListener(recordListener);
        listenRecordAdapter.setEmptyView(R.layout.empty_layout);

        listenFolderAdapter = new BookItemDelegate();
        listenFolderAdapter.setOnItemChildClickListener(folderListener);
        listenFolderAdapter.setEmptyView(R.layout.empty_layout);

        listenOrderAdapter = new BookCardDelegate(R.layout.item_listen_card, 0);
        listenOrderAdapter.addChildClickViewIds(R.id.to_listen);
        listenOrderAdapter.setOnItemChildClickListener(orderListener);
        listenOrderAdapter.setEmptyView(R.layout.empty_layout);
    }

    /**
     * 构建目录：固定“全部”项 + 目录数据；无数据且未开启 parity 时使用默认项。
     * */
    private void buildNavList(List<HomeNavListBean> homeNavListBeans) {
        // The catalogue always begins with a selected "All" item whose dictValue "0" maps to
        // minIndex 0.
        ArrayList<HomeNavListBean> navigationList = new ArrayList<>();
        navigationList.add(new HomeNavListBean(getString(R.string.all), "0", true));
        // && binds tighter than ||. A non-empty server list, or parity being on, keeps the server
        // items; with parity on and a null list only "All" remains. Otherwise three default items
        // with values "1" to "3" are added.
        if (homeNavListBeans != null && !homeNavListBeans.isEmpty() || waquV2ListenParityEnabled) {
            if (homeNavListBeans != null) {
                navigationList.addAll(homeNavListBeans);
            }
        } else {
            navigationList.add(new HomeNavListBean(getString(R.string.listen), "1", false));
            navigationList.add(new HomeNavListBean(getString(R.string.archive), "2", false));
            navigationList.add(new HomeNavListBean(getString(R.string.my_listen_folder), "3", false));
        }
        // setList replaces the whole catalogue rather than appending to it.
        catalogueAdapter.setList(navigationList);
    }

    private void parseOrderState(ResourceState resourceState) {
        // Kind 6 of HomeUnitCallback leads to onListenHistoryLoaded, which handles order pages.
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resourceState, new HomeUnitCallback(6, this));
    }

    private kotlin.Unit onHistoryPageLoaded(HomeListBean homeListBean) {
        // Paging flags are updated before the rows are shown, so a scroll triggered by the new
        // rows sees the current state.
        completePage(homeListBean.getOver(), homeListBean.getRows());
        getMDatabind().listenList.setAdapter(listenRecordAdapter);
        // The last argument is true only for page 1, marking the first page of a refresh.
        UiUtils.refreshListData(listenRecordAdapter, homeListBean.getRows(), R.layout.empty_layout, pageNum == 1);
        showLoadedList();
        return null;
    }

    private void parseHistoryState(ResourceState resourceState) {
        // Parses the state with PageResultCallback kind 0; parseFolderState uses kind 1 of the
        // same class.
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resourceState, new PageResultCallback(this, 0));
    }

    private kotlin.Unit onFolderPageLoaded(FavoriteFolderListBean folderListBean) {
        // Same sequence as the history page, using the folder adapter.
        completePage(folderListBean.getOver(), folderListBean.getRows());
        getMDatabind().listenList.setAdapter(listenFolderAdapter);
        UiUtils.refreshListData(listenFolderAdapter, folderListBean.getRows(), R.layout.empty_layout, pageNum == 1);
        showLoadedList();
        return null;
    }

    private void parseFolderState(ResourceState resourceState) {
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resourceState, new PageResultCallback(this, 1));
    }

    private void onSubscriptionsLoaded(HomeListBean homeListBean) {
        // Subscription pages reuse the record adapter, as history pages do.
        completePage(homeListBean.getOver(), homeListBean.getRows());
        getMDatabind().listenList.setAdapter(listenRecordAdapter);
        UiUtils.refreshListData(listenRecordAdapter, homeListBean.getRows(), R.layout.empty_layout, pageNum == 1);
        showLoadedList();
    }

    private kotlin.Unit onOrderPageLoaded(ListenOrderHistory orderHistory) {
        // Same sequence, using the order-card adapter.
        completePage(orderHistory.getOver(), orderHistory.getRows());
        getMDatabind().listenList.setAdapter(listenOrderAdapter);
        UiUtils.refreshListData(listenOrderAdapter, orderHistory.getRows(), R.layout.empty_layout, pageNum == 1);
        showLoadedList();
        return null;
    }

    /**
     * 下拉刷新
     */
    private void reloadData() {
        // The pull-to-refresh spinner stops at once; startLoadsData shows the fragment's own
        // loading view instead.
        getMDatabind().listenRefresh.setRefreshing(false);
        startLoadsData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 of the current tab and filter.
        this.startLoadsData(true);
    }

    /**
     * 加载访问数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void startLoadsData(boolean isRefresh) {
        // A refresh clears both paging flags, so a finished or stuck paging state cannot block it.
        if (isRefresh) {
            isLoading = false;
            endReached = false;
            // With parity on, new adapter objects are built. Without it, the three existing
            // adapters are emptied in place and pageNum is reset here.
            if (waquV2ListenParityEnabled) {
                initContentAdapters();
            } else {
                pageNum = 1;
                this.listenRecordAdapter.getData().clear();
                this.listenRecordAdapter.notifyDataSetChanged();
                this.listenFolderAdapter.getData().clear();
                this.listenFolderAdapter.notifyDataSetChanged();
                this.listenOrderAdapter.getData().clear();
                this.listenOrderAdapter.notifyDataSetChanged();
            }
            // The list stays hidden behind the loading view until a page handler calls
            // showLoadedList.
            getMDatabind().listenList.setVisibility(View.GONE);
            getMDatabind().listenLoads.getRoot().setVisibility(View.VISIBLE);
        } else {
            // Load-more is guarded again here, because callers other than the scroll listener may
            // call it.
            if (isLoading || endReached) {
                return;
            }
            // For example, after a first page of 30 rows with over false, reaching the bottom
            // requests page 2.
            pageNum = pageNum + 1;
        }
        // Cleared again only in completePage, by whichever page handler receives the result.
        isLoading = true;
        switch (maxIndex) {
            case 0:
                // The adapter is switched only on the first page, so later pages append to the
                // adapter already shown.
                if (pageNum == 1) {
                    getMDatabind().listenList.setAdapter(listenRecordAdapter);
                }
                // 收听历史记录列表
                me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(listenRequest,
                        new ListenHistoryRequest(minIndex, pageNum, pageSize, null), listenRequest.getHomeListLiveData());
                break;
            case 1:
                if (pageNum == 1) {
                    getMDatabind().listenList.setAdapter(minIndex == -1 ? listenFolderAdapter : listenRecordAdapter);
                }
                if (minIndex != -1) {
                    // 收听历史记录列表
                    Integer folderId = minIndex != 0 ? minIndex : null;
                    v3ViewModel.loadSubscriptions(folderId, pageNum, pageSize, waquV2ListenParityEnabled);
                } else {
                    // 用户收藏夹集合
                    listenRequest.loadFolderCompatList(pageNum, pageSize);
                }
                break;
            case 2:
                if (pageNum == 1) {
                    // 切换适配器
                    getMDatabind().listenList.setAdapter(listenOrderAdapter);
                }
                // 听书卡片列表
                me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(listenRequest,
                        new ListenOrderHistoryRequest(minIndex, 1, 0, pageNum, pageSize, null), listenRequest.getOrderHistoryLiveData());
                break;
        }
    }

    /**
     * 切换 tab：调整顶部按钮显示与滑动删除
     */
    @SuppressLint("NotifyDataSetChanged")
    private void switchMode(int mode) {
        // Each tab switch starts from "All". Mode 1 then overrides this with -1 through
        // choiceFolder.
        minIndex = 0;
        // A new helper is built on each call. It is attached to the list only in mode 0, so
        // swipe-to-delete is offered on the history tab.
        SwipeDeleteCallback swipeDeleteCallback = new SwipeDeleteCallback();
        swipeDeleteCallback.listener = touchCallback;
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeDeleteCallback);
        if (mode == 1) {
            getMDatabind().listenAdd.setVisibility(View.VISIBLE);
            getMDatabind().listenFolder.setVisibility(View.VISIBLE);
            getMDatabind().listenCheckbox.setVisibility(View.GONE);
            // Tab 1 therefore opens on the folder list.
            choiceFolder(true);
        } else if (mode == 2) {
            getMDatabind().listenAdd.setVisibility(View.GONE);
            getMDatabind().listenCheckbox.setVisibility(View.GONE);
            getMDatabind().listenFolder.setVisibility(View.GONE);
            itemTouchHelper.attachToRecyclerView(null);
        } else {
            getMDatabind().listenAdd.setVisibility(View.GONE);
            getMDatabind().listenCheckbox.setVisibility(View.VISIBLE);
            getMDatabind().listenFolder.setVisibility(View.GONE);
            itemTouchHelper.attachToRecyclerView(getMDatabind().listenList);
        }
        // Skipped until the catalogue has loaded. Modes 0 and 2 mark "All" at index 0; mode 1
        // leaves every item unmarked, because the folder entry is active.
        if (!catalogueAdapter.getData().isEmpty()) {
            for (HomeNavListBean item : (List<HomeNavListBean>) (List) catalogueAdapter.getData()) {
                item.setSelected(false);
            }
            if (mode == 0 || mode == 2) {
                ((HomeNavListBean) catalogueAdapter.getData().get(0)).setSelected(true);
            }
            catalogueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收藏夹事件维护
     */
    private void onFavoritesCreated(BasePopupView basePopupView, int code, View view, Object obj) {
        // The field is cleared whatever the result, so the add button can open a new popup.
        this.favoritesOperatePopup = null;
        // Only this result code reloads the folder list from page 1.
        if (code == 10000001) {
            pageNum = 1;
            listenRequest.loadFolderCompatList(pageNum, pageSize);
        }
    }

    /** The confirm popup's result (TabPopupClickListener kind 1). */
    public static void onPopupResult(ListenFragment fragment, BasePopupView popup, int code, View view, Object data) {
        // Static entry used by TabPopupClickListener kind 1.
        fragment.onSimpleTipsConfirmed(popup, code, view, data);
    }

    /**
     * 温馨提示框：删除历史记录
     */
    private void onSimpleTipsConfirmed(BasePopupView basePopupView, int code, View view, Object obj) {
        // Cleared whatever the result, so the delete button can open the confirmation again.
        simpleTipsPopup = null;
        if (code == 100002) {
            //列表中的删除
            hideFavoritesSelected();
            List<HomeInfoBean> listenHistory = (List<HomeInfoBean>) (List) listenRecordAdapter.getData();
            ArrayList<Long> deleteId = new ArrayList<>();
            // An explicit Iterator lets selected rows be removed during traversal without a
            // ConcurrentModificationException. For rows A (selected), B and C (selected), the list
            // keeps B and deleteId becomes [A's id, C's id].
            Iterator iterator = listenHistory.iterator();
            while (iterator.hasNext()) {
                HomeInfoBean homeInfoBean = (HomeInfoBean) iterator.next();
                if (homeInfoBean.isSelected()) {
                    iterator.remove();
                    deleteId.add(homeInfoBean.getBusinessId());
                }
            }
            // The rows disappear locally before the server request, and the request is sent even
            // when nothing was selected.
            this.listenRecordAdapter.notifyDataSetChanged();
            // 删除选中的历史记录
            me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(listenRequest, new RemoveListenHistoryRequest(deleteId, null), listenRequest.getStatusLiveData());
        }
    }

    /**
     * 解析请求状态，结果不做处理
     */
    private static void handleEmptyError(ResourceState resourceState) {
        // The parsed result is discarded by EmptyErrorHandler.
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resourceState, new EmptyErrorHandler());
    }

    /**
     * 显示已加载的列表
     */
    private void showLoadedList() {
        // Reverses the visibility set by a refresh in startLoadsData.
        getMDatabind().listenList.setVisibility(View.VISIBLE);
        getMDatabind().listenLoads.getRoot().setVisibility(View.GONE);
    }

    private void completePage(Boolean over, List<?> rows) {
        isLoading = false;
        // For example, over false with 30 rows keeps paging open. Over null with 0 rows ends
        // paging, and so does over true with any rows.
        endReached = Boolean.TRUE.equals(over) || rows == null || rows.isEmpty();
    }
}
