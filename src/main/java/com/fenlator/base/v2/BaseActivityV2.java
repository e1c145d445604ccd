/*
 * Base activity that records itself in static fields for other code to reach, routes every
 * startActivity through startActivityForResult, and manages three purchase popups from static
 * state. Each open call saves the business type, id and chapter, optionally dismisses the other
 * popups, shows its popup on mActivity and attaches a listener object. The click handlers clear
 * the matching field, pass member and gold-coin clicks to the registered listeners, and open the
 * next popup with the saved values, so the popups can lead into one another.
 */
package com.fenlator.base.v2;

import app.network.auth.BuyTipsPopupClickListener;
import app.network.auth.GoldCoinBuyPopupClickListener;
import app.network.auth.MemberBuyPopupClickListener;
import app.network.auth.TokenOutInterceptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.popup.core.OnPopupClickListener;
import app.popup.core.PopupConfig;

import com.fenlator.common.CoinNameHelper;
import com.fenlator.common.popup.BuyTipsPopup;
import com.fenlator.common.popup.GoldCoinBuyPopup;
import com.fenlator.common.popup.MemberBuyPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;

import system.SystemUtil;

/**
 * 基础Activity
 */
public abstract class BaseActivityV2<VM extends me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, DB extends ViewDataBinding>
        extends BaseActivityV2Basic<VM, DB>
{
    /**
     * Set in every onCreate, so it points at the most recently created activity of this kind; the
     * popup open methods build their popups on it.
     */
    @SuppressLint("StaticFieldLeak")
    public static BaseActivityV2Basic mActivity;

    @Override
    public void startActivity(Intent intent) {
        // Every launch goes through startActivityForResult with request code 200200, so this
        // activity is told when the started one finishes.
        startActivityForResult(intent, 200200);
    }

    public void finishActivity(Intent intent) {
        finishActivity(intent, Activity.RESULT_OK);
    }

    /**
     * With an intent, the code i travels as the "requestCode" extra and the result is RESULT_OK;
     * without one, i becomes the result code itself. For example, finishActivity() passes null and
     * RESULT_OK, so setResult(RESULT_OK) runs before finish().
     */
    public void finishActivity(Intent intent, int i) {
        if (intent != null) {
            intent.putExtra("requestCode", i);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(i);
        }
        finish();
    }

    public void finishActivity() {
        finishActivity(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mActivity = this;
        // SystemUtil.activity is replaced only when it is unset or finishing, so an older live
        // activity keeps that slot while mActivity always moves to the newest.
        if (SystemUtil.activity == null || SystemUtil.activity.isFinishing()) {
            SystemUtil.activity = this;
            SystemUtil.appContext = getApplicationContext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updated on each resume, so TokenOutInterceptor sees whichever of these activities
        // resumed last.
        TokenOutInterceptor.activityContext = BaseActivityV2.this;
    }

    /**
     * Action codes for popup clicks; of these only CLICK_MEMBER is tested here, by the gold-coin
     * handler, while the other two handlers test the literal 100001.
     */
    public static final int CLICK_NONE = 200000;
    public static final int CLICK_OPEN = 200001;
    public static final int CLICK_MEMBER = 200002;      //会员开通流程
    public static final int CLICK_SUBMIT = 200003;
    public static final int CLICK_BUY = 200004;
    /**
     * Each popup field is non-null from its open call until its handler or closeAllPopup clears
     * it, which is what the isShow methods report.
     */
    public static BuyTipsPopup buyTipsPopup;
    /**
     * Static and shared by all activities; only the member and gold-coin handlers notify it, and
     * each added listener stays until removed.
     */
    private static ArrayList<OnPopupClickListener> _listener = new ArrayList<>();

    public static boolean isShowBuyTipsPopup() {
        return buyTipsPopup != null;
    }

    public static GoldCoinBuyPopup goldCoinBuyPopup;

    //最近一次打开弹窗时的业务参数，弹窗之间互相跳转时复用
    private static int _businessType;
    /**
     * Boxed Long values, filled from long arguments and unboxed again when the handlers pass them
     * back to the open methods.
     */
    private static Long _businessId;
    private static Long _chapterId;

    public static boolean isShowMemberBuyPopup() {
        return memberBuyPopup != null;
    }

    public static boolean isGoldCoinBuyPopup() {
        return goldCoinBuyPopup != null;
    }

    public static MemberBuyPopup memberBuyPopup;

    /**
     * Dismisses each open popup and nulls its field, so the handlers' null checks see no popup
     * open.
     */
    private static void closeAllPopup() {
        if (buyTipsPopup != null) {
            buyTipsPopup.dismiss();
            buyTipsPopup = null;
        }
        if (memberBuyPopup != null) {
            memberBuyPopup.dismiss();
            memberBuyPopup = null;
        }
        if (goldCoinBuyPopup != null) {
            goldCoinBuyPopup.dismiss();
            goldCoinBuyPopup = null;
        }
    }

    //监听会员购买弹窗和金币购买弹窗的点击动作
    public static void setOnPopupClickListener(OnPopupClickListener listener) {
        _listener.add(listener);
    }

    public static void removeOnPopupClickListener(OnPopupClickListener listener) {
        _listener.remove(listener);
    }

    /**
     * Saves the business values first, so a later click can open the next popup with them even
     * though the tips popup itself is built from mActivity alone.
     */
    public static BuyTipsPopup openBuyTipsPopup(int businessType, long businessId, long chapterId, boolean isCloseOther) {
        _businessType = businessType;
        _businessId = businessId;
        _chapterId = chapterId;
        if (isCloseOther) {
            closeAllPopup();
        }
        buyTipsPopup = new BuyTipsPopup(mActivity);
        // Same settings as the other two popups, except that adjustForKeyboard is false here.
        PopupConfig config = new PopupConfig();
        config.autoDismiss = Boolean.TRUE;
        config.dismissOnOutsideTouch = Boolean.TRUE;
        config.anchorView = null;
        config.animator = null;
        config.hasShadow = Boolean.TRUE;
        config.fullScreenImmersive = Boolean.TRUE;
        config.enableDrag = true;
        config.hasBlur = false;
        config.attachToDecor = true;
        config.keepOpen = true;
        config.destroyOnDismiss = false;
        config.focusable = true;
        config.adjustForKeyboard = Boolean.FALSE;
        buyTipsPopup.popupInfo = config;
        buyTipsPopup.show();
        buyTipsPopup.setOnPopupClickListener(new BuyTipsPopupClickListener());
        return buyTipsPopup;
    }

    public static MemberBuyPopup openMemberBuyPopup(int businessType, long businessId, long chapterId, boolean isCloseOther) {
        _businessType = businessType;
        _businessId = businessId;
        _chapterId = chapterId;
        if (isCloseOther) {
            closeAllPopup();
        }
        memberBuyPopup = new MemberBuyPopup(mActivity, businessType);
        PopupConfig config = new PopupConfig();
        config.autoDismiss = Boolean.TRUE;
        config.adjustForKeyboard = Boolean.TRUE;
        config.dismissOnOutsideTouch = Boolean.TRUE;
        config.anchorView = null;
        config.animator = null;
        config.hasShadow = Boolean.TRUE;
        config.fullScreenImmersive = Boolean.TRUE;
        config.enableDrag = true;
        config.hasBlur = false;
        config.attachToDecor = true;
        config.keepOpen = true;
        config.destroyOnDismiss = false;
        config.focusable = true;
        memberBuyPopup.popupInfo = config;
        memberBuyPopup.show();
        memberBuyPopup.setOnPopupClickListener(new MemberBuyPopupClickListener());
        return memberBuyPopup;
    }

    public static GoldCoinBuyPopup openGoldCoinBuyPopup(int businessType, long businessId, long chapterId, boolean isCloseOther) {
        // When the coin-name config turns coinNames off, the member popup is shown instead and
        // null is returned, so callers must handle a null result.
        if (!CoinNameHelper.resolveConfig().coinNames) {
            openMemberBuyPopup(businessType, businessId, chapterId, isCloseOther);
            return null;
        }
        _businessType = businessType;
        _businessId = businessId;
        _chapterId = chapterId;
        if (isCloseOther) {
            closeAllPopup();
        }
        // Unlike the other two popups, this one receives the business id and chapter directly.
        goldCoinBuyPopup = new GoldCoinBuyPopup(mActivity, businessType, businessId, chapterId, null);
        PopupConfig config = new PopupConfig();
        config.autoDismiss = Boolean.TRUE;
        config.adjustForKeyboard = Boolean.TRUE;
        config.dismissOnOutsideTouch = Boolean.TRUE;
        config.anchorView = null;
        config.animator = null;
        config.hasShadow = Boolean.TRUE;
        config.fullScreenImmersive = Boolean.TRUE;
        config.enableDrag = true;
        config.hasBlur = false;
        config.attachToDecor = true;
        config.keepOpen = true;
        config.destroyOnDismiss = false;
        config.focusable = true;
        goldCoinBuyPopup.popupInfo = config;
        goldCoinBuyPopup.show();
        goldCoinBuyPopup.setOnPopupClickListener(new GoldCoinBuyPopupClickListener());
        return goldCoinBuyPopup;
    }

    public static void onMemberBuyPopupClick(BasePopupView popupView, int action, View view, Object data) {
        handleMemberBuyPopupClick(popupView, action, view, data);
    }

    public static void onBuyTipsPopupClick(BasePopupView popupView, int action, View view, Object data) {
        handleBuyTipsPopupClick(popupView, action, view, data);
    }

    public static void onGoldCoinBuyPopupClick(BasePopupView popupView, int action, View view, Object data) {
        handleGoldCoinBuyPopupClick(popupView, action, view, data);
    }

    private static void handleBuyTipsPopupClick(BasePopupView popupView, int action, View view, Object data) {
        // Cleared before anything else so isShowBuyTipsPopup reports false during and after the
        // click; tips clicks are not passed to the shared listeners.
        buyTipsPopup = null;
        // Action 100001 replaces the tips popup with the member popup, closing any others first.
        if (action == 100001) {
            openMemberBuyPopup(_businessType, _businessId, _chapterId, true);
        }
    }

    private static void handleMemberBuyPopupClick(BasePopupView popupView, int action, View view, Object data) {
        memberBuyPopup = null;
        // -1 is the dismiss code the base popups send from onDismiss(); it is not forwarded to listeners.
        if (action != -1) {
            for (OnPopupClickListener listener : _listener) {
                listener.onPopupClick(popupView, action, view, data);
            }
        }
        // Action 100001 leads on to the gold-coin popup unless one is already open; if coin names
        // are off, openGoldCoinBuyPopup reopens the member popup instead.
        if (action == 100001 && goldCoinBuyPopup == null) {
            openGoldCoinBuyPopup(_businessType, _businessId, _chapterId, true);
        }
    }

    private static void handleGoldCoinBuyPopupClick(BasePopupView popupView, int action, View view, Object data) {
        goldCoinBuyPopup = null;
        if (action != -1) {
            for (OnPopupClickListener listener : _listener) {
                listener.onPopupClick(popupView, action, view, data);
            }
        }
        // CLICK_MEMBER (200002) from the gold-coin popup opens the member popup, unless one is
        // open, after the listeners have seen the click.
        if (action == CLICK_MEMBER && memberBuyPopup == null) {
            openMemberBuyPopup(_businessType, _businessId, _chapterId, true);
        }
    }
}
