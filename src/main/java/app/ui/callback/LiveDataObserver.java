/*
 * Adapts LiveData changes to handlers chosen by kind. Most branches cast the value to
 * ResourceState and pass it to parseState together with a callback bound to the same target, such
 * as ResultDispatcher, ActionObserver, ActionDispatcher or HomeUnitCallback. Other branches call a
 * static handler on an activity directly. Kinds 0 to 12 each have a case, and any other kind is
 * handled by CommentInfoActivity. The target's class has to match the kind, because each branch
 * casts it without a check.
 */
package app.ui.callback;

import androidx.lifecycle.Observer;

import app.observer.ActionObserver;
import app.popup.buy.MemberBalanceHandler;

import com.fenlator.common.popup.FavoritesOperatePopup;
import com.fenlator.common.popup.GoldCoinBuyPopup;
import com.fenlator.common.popup.IssuedCouponPopup;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.common.unit.GuessYouLikeUnit;
import com.fenlator.common.unit.HomeColumnUnit;
import com.fenlator.common.unit.HomeThemeUnit2;
import com.fenlator.common.unit.HomeUnitCallback;
import com.fenlator.main.account.ServiceActivity;
import com.fenlator.main.comment.CommentInfoActivity;
import com.fenlator.main.goods.BuyVipActivity;
import com.fenlator.main.more.MoreDramaActivity;
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerInfoActivity;

import java.util.List;

import fragment.BaseVmFragment;

import resource.ResourceState;

/**
 * 按 kind 分派的 LiveData 观察者：
 * 把收到的结果状态交给对应的页面、单元或弹窗处理
 */
public final class LiveDataObserver implements Observer {

    /**
     * Set by whoever registers the observer; it decides both the cast of target and which
     * callback, with which kind, receives the state.
     */
    public final int kind;
    public final Object target;

    public LiveDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Nothing is returned; the work is done by the handler each branch calls.
     */
    @Override
    public void onChanged(Object value) {
        ResourceState data;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    data = (ResourceState)value;
                    CommentAdapter2 adapter = (CommentAdapter2) target;
                    adapter.getClass();
                    // Kind 0 pairs with ResultDispatcher kind 1, which marks the clicked
                    // CommentAdapter2 row as liked on success.
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(data, new ResultDispatcher(1, adapter));
                    return;
                }
            case 1:
                {
                    data = (ResourceState)value;
                    int flags=GuessYouLikeUnit.FLAGS;
                    GuessYouLikeUnit unit = (GuessYouLikeUnit) target;
                    unit.getClass();
                    // Kind 1 forwards to ResultDispatcher kind 3, which refreshes the guess
                    // adapter only with non-empty rows.
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(data, new ResultDispatcher(3, unit));
                    return;
                }
            case 2:
                {
                    data = (ResourceState)value;
                    HomeColumnUnit unit = (HomeColumnUnit) target;
                    unit.getClass();
                    // Kinds 2, 3 and 10 give the state to ActionObserver with kinds 1, 2 and 7
                    // respectively.
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(data, new ActionObserver(1, unit));
                    return;
                }
            case 3:
                {
                    data = (ResourceState)value;
                    HomeThemeUnit2 unit = (HomeThemeUnit2)target;
                    unit.getClass();
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(data, new ActionObserver(2, unit));
                    return;
                }
            case 4:
                // Here the value is a raw List rather than a ResourceState.
                ServiceActivity.updateKnowledgeItems((ServiceActivity)target, (List)value);
                return;
            case 5:
                BuyVipActivity.onBuyResult((BuyVipActivity)target, (ResourceState)value);
                return;
            case 6:
                MoreDramaActivity.onPageListResult((MoreDramaActivity)target, (ResourceState)value);
                return;
            case 7:
                WaquV2AnswerInfoActivity.handleReplyDeleteState((WaquV2AnswerInfoActivity)target, (ResourceState)value);
                return;
            case 8:
                {
                    data = (ResourceState)value;
                    int flags=FavoritesOperatePopup.FLAGS;
                    FavoritesOperatePopup popup = (FavoritesOperatePopup)target;
                    popup.getClass();
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(data, new HomeUnitCallback(7, popup));
                    return;
                }
            case 9:
                {
                    data = (ResourceState)value;
                    int flags=GoldCoinBuyPopup.FLAGS;
                    GoldCoinBuyPopup popup = (GoldCoinBuyPopup)target;
                    popup.getClass();
                    // Kind 9 uses ActionDispatcher kind 7, which reaches that class's default
                    // branch: it stores the coin balance, shows it and requests the price.
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(data, new ActionDispatcher(7, popup));
                    return;
                }
                
            case 10:
                {
                    data = (ResourceState)value;
                    int flags=IssuedCouponPopup.FLAGS;
                    IssuedCouponPopup popup = (IssuedCouponPopup)target;
                    popup.getClass();
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(data, new ActionObserver(7, popup));
                    return;
                }
                
            case 11:
                {
                    data = (ResourceState)value;
                    int flags=MemberBuyPopup.FLAGS;
                    MemberBuyPopup popup = (MemberBuyPopup)target;
                    popup.getClass();
                    // parseState gets a HomeUnitCallback of kind 8 plus a second handler built
                    // from the popup and 1.
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(data, new HomeUnitCallback(8, popup), new MemberBalanceHandler(popup, 1));
                    return;
                }
                
            case 12:
                ((BaseVmFragment<?>) target).showLoading((String) value);
                return;
            default:
                // Any kind below 0 or above 12 lands here.
                CommentInfoActivity.onReplyActionState((CommentInfoActivity)target, (ResourceState)value);
                return;
        }
}
}
