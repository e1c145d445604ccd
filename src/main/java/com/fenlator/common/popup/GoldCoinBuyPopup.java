/*
 * Bottom sheet for unlocking a book chapter with coins, either the current chapter or the whole
 * book. onContentLaidOut starts two requests whose observers fill chapterInfo and balance; until
 * both are set, the check boxes ignore taps and the submit button only shows a toast. Checking an
 * option computes its coin price, compares it with balance and stores the verdict as the submit
 * button's tag. onClick reads that tag to either start the pay request or close with a result
 * code, and dismissWithResult reports at most one code to the click listener.
 */
package com.fenlator.common.popup;

import app.bean.GetBuyPriceBean;

import app.ui.callback.CommentObserver;
import app.ui.callback.DeleteResultObserver;
import app.ui.callback.LiveDataObserver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import badge.UiUtils;

import com.fenlator.R;
import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.common.CoinNameHelper;
import com.fenlator.common.unit.ChangeObserver;
import com.fenlator.databinding.PopupGoldCoinBuyBinding;
import com.fenlator.mvc.goods.V2DetailInfoContinuation;
import com.fenlator.mvc.goods.GoodsViewModel;
import com.fenlator.mvc.goods.MemberInfoContinuation;
import com.fenlator.mvc.goods.PayOrderMediaPlaceCoroutine;
import com.fenlator.mvc.home.bean.DetailChapterItemBean;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;

import com.fenlator.ext.ToastUtils2;

import app.popup.core.OnPopupClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

// 金币购买各种选择
@SuppressLint("ViewConstructor")
public class GoldCoinBuyPopup extends BaseBottomPopup<PopupGoldCoinBuyBinding, DetailChapterItemBean> {
    /** The default value of the popup's flags, as its callbacks read it. */
    public static final int defaultValue = 0;

    /** Read by the merged result callbacks when they load this class; no flags are set. */
    public static final int FLAGS = 0;

    public final int popupType; // 弹窗类型
    public final Long chapterId; // 章节 Id
    public final Long bookId; // 书籍 Id
    public final String chapterTitle; // 章节标题
    public final GoodsViewModel goldViewModel = new GoodsViewModel();

    /**
     * Sent unchanged as the mode of the pay request; only the check listener changes it.
     */
    public int buyMode = 1; // 购买模式（0-全部解锁，1-当前章节）
    public int selectedCount = 0;
    /**
     * Compared against prices from parseCoinAmount, which uses the same hundredths scale.
     */
    public Integer balance = null; // 当前余额（单位：分，例如：500 代表 5.00 币）
    public GetBuyPriceBean chapterInfo = null; // 章节信息
    /**
     * Once true, later calls to dismissWithResult report nothing.
     */
    public boolean resultSent = false; // 是否已回调
    /**
     * Set when the pay request starts and blocks repeat taps on submit.
     */
    public boolean paying = false; // 是否正在支付

    public GoldCoinBuyPopup(Context context, int popupType, Long chapterId, Long bookId, String chapterTitle) {
        super(context);

        this.popupType = popupType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterTitle = chapterTitle;
    }

    @Override
    public int getMaxHeight() {
        return UiUtils.dpToPx(getContext(), 520F);
    }

    @Override
    public final void initPopupContent() {
        binding.goldSubmit.setOnClickListener(this);
        binding.goldMember.setOnClickListener(this);
    }

    @Override
    public final void onContentLaidOut() {
        goldViewModel.homeInfo.observe(this, new ChangeObserver(11, this));
        // Each observer is attached to its LiveData before the request that fills it is issued.
        BaseViewModelExtKt.request(goldViewModel, new V2DetailInfoContinuation(popupType, chapterId, null), goldViewModel.homeInfo);
        goldViewModel.detailInfo.observe(this, new LiveDataObserver(9, this));
        BaseViewModelExtKt.request(goldViewModel, new MemberInfoContinuation(1, null), goldViewModel.detailInfo);
        // payResult is only observed here; payMediaResult is filled by the pay request issued from
        // onClick.
        goldViewModel.payResult.observe(this, new DeleteResultObserver(9, this));
        goldViewModel.payMediaResult.observe(this, new CommentObserver(6, this));
    }

    @Override
    public final void onPopupContentReady() {
        binding.goldChapterCheck.setOnClickListener(checkClickListener);
        binding.goldWholeCheck.setOnClickListener(checkClickListener);

        // 设置标题
        if (popupType == 2) {
            binding.goldHeader.setText(CoinNameHelper.getLocalizedString(getContext(), R.string.gold_buy_fixed_coin_header));
            binding.goldMember.setText(R.string.gold_buy_fixed_coin_member_cta);
        } else if (popupType == 3) {
            binding.goldHeader.setText(CoinNameHelper.getLocalizedString(getContext(), R.string.gold_buy_coin_header));
            binding.goldMember.setText(R.string.gold_buy_coin_member_cta);
        } else {
            binding.goldHeader.setText(CoinNameHelper.getLocalizedString(getContext(), R.string.gold_coin_header));
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.equals(binding.goldSubmit)) {
            // 检查书籍信息是否存在
            if (chapterInfo == null || balance == null) {
                ToastUtils2.show(getContext(), getContext().getString(R.string.gold_buy_empty));
                return;
            }

            Object tag = view.getTag();

            // 余额充足：发起支付
            if (Boolean.TRUE.equals(tag)) {
                if (paying) {
                    return;
                }
                // The flag and the disabled button both stop a second pay request while the first
                // is in flight.
                paying = true;
                binding.goldSubmit.setEnabled(false);
                int mode = buyMode;
                // chapterId and bookId are unboxed here; the pay request receives the book id,
                // mode and chapter id in that order.
                long id = chapterId;
                long bId = bookId;
                BaseViewModelExtKt.request(goldViewModel, new PayOrderMediaPlaceCoroutine(bId, mode, id, null), goldViewModel.payMediaResult);
            } else {
                // Reports code 200004 to the listener before closing.
                dismissWithResult(200004);
                dismiss();
            }
            return;
        }

        // 开通会员
        if (view.equals(binding.goldMember)) {
            // Reports code 200002 to the listener before closing.
            dismissWithResult(200002);
            dismiss();
        }
    }

    public final void dismissWithResult(int i) {
        if (resultSent) {
            return;
        }
        resultSent = true;

        OnPopupClickListener clickListener = popupClickListener; // 点击回调
        // The listener receives this popup and the code, with both extra arguments null.
        if (clickListener != null) clickListener.onPopupClick(this, i, null, null);
    }

    // 勾选事件
    public final View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // 检查书籍信息是否存在
            if (chapterInfo == null || balance == null) return;

            // 重置勾选状态
            binding.goldChapterCheck.setChecked(false);
            // Both boxes and the submit tag are cleared first, so a later early return leaves
            // nothing checked and submit falls to the else branch in onClick.
            binding.goldWholeCheck.setChecked(false);
            binding.goldSubmit.setTag(null);

            // 当前章节
            if (view.equals(binding.goldChapterCheck)) {
                int count = getChapterCount(chapterInfo);
                // A price of 0 or less, from either source, leaves the option unchecked.
                if (count <= 0) return;
                buyMode = 1;
                binding.goldChapterCheck.setChecked(true);
                updateSubmitText(count);
            }

            // 全部解锁
            if (view.equals(binding.goldWholeCheck)) {
                int count = getWholeCount(chapterInfo);
                if (count <= 0) return;
                buyMode = 0;
                binding.goldWholeCheck.setChecked(true);
                updateSubmitText(count);
            }
        }
    };

    // 全部解锁数量
    public static int getWholeCount(GetBuyPriceBean pdfPayMedia) {
        if (pdfPayMedia == null) return 0;
        // 优先使用接口返回的全本数量
        if (pdfPayMedia.getCoinPrice() != null && pdfPayMedia.getCoinPrice().getWholeCoins() > 0)
            return pdfPayMedia.getCoinPrice().getWholeCoins();
        return parseCoinAmount(pdfPayMedia.getWholePrice());
    }

    // 当前章节数量
    public static int getChapterCount(GetBuyPriceBean pdfPayMedia) {
        if (pdfPayMedia == null) return 0;
        // 优先使用接口返回的章节数量
        if (pdfPayMedia.getCoinPrice() != null && pdfPayMedia.getCoinPrice().getChapterCoins() > 0)
            return pdfPayMedia.getCoinPrice().getChapterCoins();
        return parseCoinAmount(pdfPayMedia.getChapterPrice());
    }

    // 解析金币数量
    public static int parseCoinAmount(String amount) {
        // Null, empty or blank strings count as 0 without parsing.
        if (amount == null || amount.trim().isEmpty()) return 0;
        try {
            // The decimal point moves two places, the value rounds half up, and negatives clamp to
            // 0: "1.235" gives 123.5 and then 124, "0.5" gives 50, and "-2" gives -200 and then 0.
            return new BigDecimal(amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).max(BigDecimal.ZERO).intValue();
        } catch (NumberFormatException ignored) {
            // Text that BigDecimal cannot parse, such as "abc", also yields 0.
            return 0;
        }
    }

    // 更新提交按钮文本
    public final void updateSubmitText(int coinAmount) {
        // For example, balance 500 and coinAmount 300 shows the confirm text with 300 and tags
        // true; balance 200 shows the insufficient text and tags false. A null balance always
        // gives the insufficient text.
        if (balance != null && balance >= coinAmount) {
            binding.goldSubmit.setText(CoinNameHelper.getLocalizedString(getContext(), R.string.gold_buy_confirm, new Object[]{coinAmount}));
            binding.goldSubmit.setTag(true);
        } else {
            binding.goldSubmit.setText(CoinNameHelper.getLocalizedString(getContext(), R.string.gold_buy_insufficient, new Object[0]));
            binding.goldSubmit.setTag(false);
        }
    }
}
