/*
 * Shows a bottom sheet for buying a membership plan. The tab picks the goods type, a tap on a
 * goods card picks the plan and loads its usable coupons, and submit places an order through
 * GoodsViewModel with the chosen pay channel and amount. onContentLaidOut registers observers on
 * the view model's LiveData, each built from a number and this popup, and onPopupContentReady
 * wires the list and tabs. After an order is placed, startCountdown polls the order detail once a
 * second; cancelCountdown ends the polling, reports to the click listener and dismisses.
 * setInitialSelection only affects the tabs if called before onPopupContentReady runs.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import adapters.GoodsAdapter;

import app.popup.buy.CouponCountdownTask;
import app.popup.buy.CouponSelectConsumer;
import app.popup.buy.MemberBuyListener;

import app.ui.callback.DeleteResultObserver;
import app.ui.callback.LiveDataObserver;
import app.ui.callback.RecordObserver;

import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.common.CoinNameHelper;
import com.fenlator.common.unit.ChangeObserver;
import com.fenlator.databinding.PopupMemberBuyBinding;
import com.fenlator.mvc.goods.GoodsViewModel;
import com.fenlator.mvc.goods.MemberInfoContinuation;
import com.fenlator.mvc.goods.PayOrderDetailCoroutine;
import com.fenlator.mvc.goods.PayOrderPlaceCoroutine;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BasePopupView;

import app.network.auth.SpacingItemDecoration;

import app.popup.core.PopupConfig;

import model.GoodsItem;
import app.coupon.PayChannel;
import app.coupon.PayChannelInfo;

import app.observer.ResultObserver;
import app.observer.SecondaryResultObserver;

import price.PriceUtils;

import com.fenlator.ext.ToastUtils2;

import badge.UiUtils;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 会员购买弹窗。
 */
public class MemberBuyPopup extends BaseBottomPopup<PopupMemberBuyBinding, Object> {

    /** Read by the merged result callbacks when they load this class; no flags are set. */
    public static final int FLAGS = 0;
    public static final int DEFAULT_TAB = 0;
    /** The popup's type id, as its callbacks read it. */
    public static final int popupType = DEFAULT_TAB;
    public Timer timer;
    public CouponCountdownTask loadingDialog;
    public long timeMillis;
    /**
     * Membership kind from the constructor; updateTitle picks one title pair and coin-button text
     * for 2, one for 3 and one for any other value.
     */
    public int payType;
    /**
     * Goods type sent to loadGoodsListVip: 0 for the first tab, 1 for the second tab or after
     * setInitialSelection(2).
     */
    public int goodsType;
    /**
     * Kept in step with goodsType: 100001 while goodsType is 0, 100002 while it is 1.
     */
    public int selectedGoodsType;
    /**
     * True only after setInitialSelection(2); the first tab is then removed, and every tab
     * selection loads goods type 1.
     */
    public boolean fromInitialSelection;

    //设置标志位，防止在初始化选项卡过程中触发Tab切换
    public boolean tabUpdating;

    /**
     * Created per popup; it holds every LiveData this popup observes and issues every request it
     * sends.
     */
    public final GoodsViewModel goodsViewModel;
    public final GoodsAdapter goodsAdapter;

    public int selectedPosition;
    public long selectedGoodsId;
    public Long couponId;//优惠券 id
    /**
     * Null means no price is known: submit shows a toast instead of ordering, and each tab switch
     * resets it so the old plan's price can't be paid.
     */
    public Double payAmount;
    /**
     * Passed to PayOrderDetailCoroutine on every poll tick; reset to 0 when the countdown is
     * cancelled.
     */
    public Long remainingTime;
    public final ArrayList<GoodsItem> goodsList;
    /** The index of the selected goods item in goodsList, in step with selectedPosition. */
    public int selectedIndex;
    /** The goods item the adapter shows as checked, in step with selectedPosition. */
    public int checkedPosition;
    /** The timer of the coupon countdown (CouponCountdownTask); null while none runs. */
    public Timer refreshTimer;
    /** The coupon's expiry time (ms since the epoch) that the countdown runs to; 0 once it ends. */
    public long lastRefreshTime;
    /**
     * Starts on the first tab (goods type 0) with no coupon, price or child popups.
     */
    public MemberBuyPopup(Context context, int payType) {
        super(context);
        this.goodsViewModel = new GoodsViewModel();
        this.payType = 1;
        this.goodsType = 0;
        this.selectedGoodsType = 100001;
        this.fromInitialSelection = false;//是否来自setInitialSelection调用的标志
        this.tabUpdating = false;// 控制是否正在设置初始选项卡的标志
        this.selectedPosition = 0;
        this.selectedGoodsId = 0;
        this.couponId = null;
        this.remainingTime = 0L;
        this.countdownState = 0;
        this.countdownRunning = false;
        this.payAmount = null;
        this.goodsList = new ArrayList<>();
        this.goodsAdapter = new GoodsAdapter();
        this.couponListPopup = null;
        this.buyQrCodePopup = null;
        this.buyConfirmPopup = null;
        //设置会员类型
        this.payType = payType;
    }

    /**
     * 弹窗最大高度。
     */
    @Override
    public int getMaxHeight() {

        // Caps the sheet at 520 dp, converted to pixels for the device density.
        return UiUtils.dpToPx(getContext(), 520f);
    }

    /**
     * 总共3个点击。
     */
    @Override
    public final void onClick(View v) {
        // 优惠券列表
        if (v.equals(binding.memberCouponList) && couponListPopup==null) {
            // Only one coupon list is opened at a time: this branch runs only while
            // couponListPopup is null, and onPopupContentReady clears it.
            couponListPopup = new CouponListPopup(getContext(),selectedGoodsId, couponId);
            getContext();
            // The popup is configured by hand: it closes on outside touch, can be dragged, keeps
            // its view after dismiss and adjusts for the keyboard.
            PopupConfig popupInfo = new PopupConfig();
            popupInfo.autoDismiss = Boolean.TRUE;
            popupInfo.dismissOnOutsideTouch = Boolean.TRUE;
            popupInfo.anchorView = null;
            popupInfo.hasShadow = Boolean.TRUE;
            popupInfo.enableDrag = true;
            popupInfo.destroyOnDismiss = false;
            popupInfo.focusable = true;
            popupInfo.adjustForKeyboard = Boolean.TRUE;
            BasePopupView popupView = couponListPopup;
            popupView.popupInfo = popupInfo;
            popupView.show();
            // The coupon list's clicks go to a MemberBuyListener built from this popup and 0.
            couponListPopup.setOnPopupClickListener(new MemberBuyListener(this, 0));
            // 提交订单
        } else if (v.equals(binding.memberPopSubmit)) {
            // 判断是否选择了套餐
            if (payAmount == null) {
                ToastUtils2.show(getContext(), getContext().getString(2131953495));
                return;
            }

            String payChannel = binding.memberPayChannel.getSelectPayMethod();

            // 判断是否已经选择了支付方式
            if (payChannel == null) {
                ToastUtils2.show(getContext(), getContext().getString(2131953320));
                return;
            }

            // toPlainString sends the formatted amount as a plain decimal string without exponent
            // notation.
            String paidAmount = PriceUtils.formatPrice(payAmount).toPlainString();
            // requestNoCheck runs PayOrderPlaceCoroutine and delivers its result to payOrderPlace,
            // which the LiveDataObserver from onContentLaidOut watches.
            me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.requestNoCheck(goodsViewModel, new PayOrderPlaceCoroutine(selectedGoodsId, couponId, payChannel, paidAmount, null), goodsViewModel.payOrderPlace);
        } else if (v.equals(binding.memberGoldCoin)) {
            // The gold-coin button reports 100001 with the view's tag; the popup closes even when
            // no listener is set.
            if (popupClickListener != null)
                popupClickListener.onPopupClick(this, 100001, v, v.getTag());
            dismiss();
        }
    }

    /**
     * Only a selection reloads goods; reselecting or leaving a tab does nothing.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // 如果是在设置初始选项卡，则不处理选项卡切换事件
            if (tabUpdating) {
                return;
            }
            // With the first tab removed, the only tab left is at position 0, so its position
            // can't give the type; goods type 1 is forced instead.
            if (fromInitialSelection) {
                goodsType = 1;
                selectedGoodsType = 100002;
                updateTitle(goodsType);
                payAmount = null;
                goodsViewModel.loadGoodsListVip(goodsType);
                return;
            }

            // Position 0 maps to type 0/100001 and position 1 to type 1/100002; any other position
            // keeps the previous type but still reloads.
            if (tab.getPosition() == 0) {
                goodsType = 0;
                selectedGoodsType = 100001;
                updateTitle(tab.getPosition());
            }

            if (tab.getPosition() == 1) {
                goodsType = 1;
                selectedGoodsType = 100002;
                updateTitle(tab.getPosition());
            }

            payAmount = null;
            goodsViewModel.loadGoodsListVip(goodsType);
        }
    };

    /**
     * 点击商品
     */
    public final OnItemClickListener goodsClickListener = new OnItemClickListener() {
        // Makes the tapped card the only selected one, stores its position in all three position
        // fields and its goods id, then loads the coupons for that goods.
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // 取消 所有选择的状态
            goodsAdapter.getData().forEach(new CouponSelectConsumer(1));
            // 设置选中的状态
            goodsAdapter.getData().get(position).setSelected(true);
            // 通知数据改变
            goodsAdapter.notifyDataSetChanged();
            // 设置选中的位置
            selectedPosition = position;
            selectedIndex = position;
            checkedPosition = position;
            // 设置选中的商品 ID
            Long goodsId = goodsAdapter.getData().get(position).getGoodsId();
            // A null goods id becomes 0, and no coupon request is sent for an id of 0 or less.
            selectedGoodsId = goodsId != null ? goodsId : 0L;
            if (selectedGoodsId > 0)
                goodsViewModel.loadCouponAvailableList(selectedGoodsId);
        }
    };

    //优惠券对象
    public CouponListPopup couponListPopup;
    //二维码对象
    public BuyQrCodePopup buyQrCodePopup;
    //购买确认对象
    public BuyConfirmPopup buyConfirmPopup;

    /**
     * 初始化
     */
    @Override
    public final void initPopupContent() {
        binding.memberCouponList.setOnClickListener(this);
        // The gold-coin button gets a click listener only when the coin config is enabled;
        // onPopupContentReady also hides it otherwise.
        if (CoinNameHelper.resolveConfig().enabled)
        binding.memberGoldCoin.setOnClickListener(this);
        binding.memberPopSubmit.setOnClickListener(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onContentLaidOut() {
        // This popup is the lifecycle owner of these observers; detailInfo is observed before its
        // request is sent, so the result isn't missed.
        goodsViewModel.detailInfo.observe(this, new RecordObserver(13, this));
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(goodsViewModel, new MemberInfoContinuation(1, null), goodsViewModel.detailInfo);
        goodsViewModel.homeInfo.observe(this, new ResultObserver(this, 13));
        // Uses the goods type set by setInitialSelection, or 0 by default.
        goodsViewModel.loadGoodsListVip(this.goodsType);
        goodsViewModel.couponAvailableList.observe(this, new SecondaryResultObserver(this, 12));
        goodsViewModel.priceResult.observe(this, new ChangeObserver(12, this));
        // 设置支付方式
        binding.memberPayChannel.setDataSource(new PayChannel(Preconditions.isPayChannelEnabled("wxpay") ? new PayChannelInfo("wxpay", 2) : null, Preconditions.isPayChannelEnabled("alipay") ? new PayChannelInfo("alipay", 2) : null));

        goodsViewModel.payOrderPlace.observe(this, new LiveDataObserver(11, this));
    }

    /**
     * 弹窗内容加载完成后的布局。
     */
    @Override
    public final void onPopupContentReady() {
        // 设置商品列表
        binding.memberGoods.addItemDecoration(new SpacingItemDecoration(getContext(), 0, 10, false));
        binding.memberGoods.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.memberGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(goodsClickListener);
        // 设置标签页
        if(fromInitialSelection){
            tabUpdating = true;// 开始更新选项卡
            TabLayout.Tab secondTab = binding.memberTab.getTabAt(1);
            if (secondTab != null) {
                secondTab.select();
            }
            if (binding.memberTab.getTabCount() > 1) {
                binding.memberTab.removeTabAt(0);
            }
            tabUpdating = false;// 结束更新选项卡
        }
        // The listener is added after the rearrangement, so the programmatic select above triggers
        // no reload.
        binding.memberTab.addOnTabSelectedListener(tabListener);

        // Title index: 1 when opened on the second type, otherwise the selected tab.
        // getSelectedTabPosition returns -1 when no tab is selected, which falls back to 0.
        int tab = fromInitialSelection ? 1 : 0;
        if (!fromInitialSelection) {
            int currentTab = binding.memberTab.getSelectedTabPosition();
            // 选择当前选中的 Tab，如果没有选中的 Tab 则默认选中第一个
            tab = currentTab >= 0 ? currentTab : 0;
        }
        updateTitle(tab);
        CoinNameHelper.CoinConfig amount = CoinNameHelper.resolveConfig();
        binding.memberGoldCoin.setVisibility(amount.enabled?View.VISIBLE : View.GONE);
        binding.memberBalance.setVisibility(amount.enabled?View.VISIBLE : View.GONE);

        // Clearing the child references lets the coupon branch in onClick open a new list.
        couponListPopup = null;
        buyConfirmPopup = null;
    }

    public Timer countdownTimer;
    public TimerTask countdownTask;
    /**
     * Ticks left before polling stops; at one request per second, 60 ticks gives about a minute.
     */
    public int remainingSeconds = 60;
    /**
     * True while goodsObserver is registered with observeForever; this guards against registering
     * or removing it twice.
     */
    public boolean countdownRunning;
    /**
     * 0 while polling, 1 once paid; cancelCountdown reports 200003 for 1 and 200000 otherwise.
     */
    public int countdownState;
    @SuppressLint("SimpleDateFormat")
    public final void startCountdown() {
        // 取消定时器
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }

        // 准备定时器
        remainingSeconds = 60;
        countdownState = 0;
        if (!countdownRunning) {
            countdownRunning = true;
            goodsViewModel.countdown.observeForever(goodsObserver);
        }

        // 每秒更新订单倒计时
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, and each tick sends one order-detail request. When the
                // count drops from 60 to 0 on the 60th tick, or once the state is paid,
                // cancellation is posted.
                remainingSeconds--;
                me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(goodsViewModel, new PayOrderDetailCoroutine(remainingTime, null), goodsViewModel.countdown);
                if (remainingSeconds == 0 || countdownState==1) {
                    // Posted to the UI thread because cancelCountdown removes a LiveData observer
                    // and dismisses the view, which must happen on the main thread.
                    post(MemberBuyPopup.this::cancelCountdown);
                }
            }
        };

        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    public final DeleteResultObserver goodsObserver = new DeleteResultObserver(10, this);

    /** The pay status of the order last polled (1 = paid). */
    public Integer payStatus;

    /** The order is paid: the countdown ends as paid (reported as 200003) and the popup closes. */
    public final void onPaySuccess() {
        // The state is set before cancelling so cancelCountdown picks the paid report.
        countdownState = 1;
        cancelCountdown();
    }

    /**
     * 取消定时器
     */
    public final void cancelCountdown() {
        // The early return means a later posted call, after onPaySuccess has already torn down,
        // neither reports nor dismisses a second time.
        if (countdownTask == null && countdownTimer == null && !countdownRunning) {
            return;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }

        if (countdownRunning) {
            goodsViewModel.countdown.removeObserver(goodsObserver);
            countdownRunning = false;
        }

        remainingSeconds = 60;
        remainingTime = 0L;

        if (popupClickListener != null) {
            if (countdownState==1){
                popupClickListener.onPopupClick(this, 200003, null, null);
            }else {
                popupClickListener.onPopupClick(this, 200000, null, null);
            }
        }
        dismiss();
    }

    /** Stops the order polling when the popup is dismissed before the countdown ends. */
    @Override
    public void onDismiss() {
        // Does the same teardown as cancelCountdown but reports nothing; each step is guarded, so
        // it does nothing more after cancelCountdown.
        super.onDismiss();
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        if (countdownRunning) {
            goodsViewModel.countdown.removeObserver(goodsObserver);
            countdownRunning = false;
        }
    }

    /**
     * 更新会员标题。
     */
    public final void updateTitle(int i) {
        // i is the tab index: 1 picks the first string of the pair, anything else the second;
        // payType picks the pair and the coin-button text.
        if (payType == 2) {
            binding.memberTitle.setText(i == 1 ? 2131952903 : 2131952904);
            binding.memberGoldCoin.setText(CoinNameHelper.getLocalizedString(getContext(),2131953902));
        } else if (payType == 3) {
            binding.memberTitle.setText(i == 1 ? 2131952901 : 2131952902);
            binding.memberGoldCoin.setText(CoinNameHelper.getLocalizedString(getContext(),2131953899));
        } else {
            binding.memberTitle.setText(i == 1 ? 2131952927 : 2131952928);
            binding.memberGoldCoin.setText(CoinNameHelper.getLocalizedString(getContext(),2131953906));
        }
    }

    /**
     * 设置初始选项卡。
     */
    public void setInitialSelection(int type) {
        // Only type 2 selects the second goods type; any other value selects the first.
        this.fromInitialSelection = type == 2;
        this.goodsType = type == 2 ? 1 : 0;
        this.selectedGoodsType = type == 2 ? 100002 : 100001;
    }

    /** An order was placed (free, or paid through the QR code): its state is polled until paid. */
    public final void onOrderPlaced() {
        startCountdown();
    }

    /** Loads the plans (the VIP goods of the current goods type) again. */
    public final void refreshPlans() {
        goodsViewModel.loadGoodsListVip(this.goodsType);
    }
}
