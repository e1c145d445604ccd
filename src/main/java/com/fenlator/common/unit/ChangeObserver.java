/*
 * Routes values from LiveData to one of several screens, popups or units, using a kind number
 * fixed at construction to choose both how the value is cast and which handler gets it. The target
 * is held as Object and cast on each change, so the kind and the target's type must match or
 * onChanged throws ClassCastException. Most kinds pass a ResourceState to a static handler on the
 * target's class. Kinds 0, 10, 11 and 12 instead wrap the target in a callback and hand it to
 * parseState, kind 13 forwards a NetworkState, and any other kind reaches the comment replies
 * handler.
 */
package com.fenlator.common.unit;

import androidx.lifecycle.Observer;

import com.fenlator.net.manager.NetworkState;
import app.observer.ResultCallback;
import app.popup.buy.MemberCouponHandler;
import app.ui.callback.ActionDispatcher;
import com.fenlator.common.popup.FavoritesOperatePopup;
import com.fenlator.common.popup.GoldCoinBuyPopup;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.main.account.MemberInfoActivity;
import com.fenlator.main.account.UserResetActivity;
import com.fenlator.main.comment.CommentInfoActivity;
import com.fenlator.main.issue.CommonIssueActivity;
import com.fenlator.main.more.MoreDramaActivity;
import com.fenlator.main.more.MoreRankingActivity;
import com.fenlator.main.other.CropImageActivity;
import com.fenlator.mvc.drama.home.DramaFragment;
import com.fenlator.mvc.drama.home.DramaFragmentV2;
import com.fenlator.mvc.mine.message.waqu.GoldCoinCallback;
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerInfoActivity;
import resource.ResourceState;
import fragment.BaseVmFragment;

import java.util.List;

public final class ChangeObserver implements Observer {

    /**
     * Selects the branch in onChanged; values 0 to 13 have their own case and every other value
     * falls to the default.
     */
    public final int kind;

    /**
     * Receiver of each change; its runtime type must be the class named in the case that kind
     * selects.
     */
    public final Object target;

    public ChangeObserver(int kind,Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        Object target = this.target;
        switch (this.kind) {
            // For kind 0 the target is a GuessYouLikeUnit, which gets the result only through the
            // ActionDispatcher given to parseState.
            case 0: {
                ResourceState resourceState = (ResourceState) obj;
                int unitIndex = GuessYouLikeUnit.UNIT_INDEX;
                ((GuessYouLikeUnit) target).getClass();
                me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resourceState,new ActionDispatcher(2,(GuessYouLikeUnit)target));
                return;
            }
            case 1:
                MemberInfoActivity.onUpdateResult((MemberInfoActivity) target,(ResourceState) obj);
                return;
            case 2:
                UserResetActivity.handleAccountResult((UserResetActivity) target,(ResourceState) obj);
                return;
            case 3:
                CommonIssueActivity.bindCategories((CommonIssueActivity) target,(List) obj);
                return;
            case 4:
                MoreDramaActivity.onListResult((MoreDramaActivity) target,(ResourceState) obj);
                return;
            case 5:
                MoreRankingActivity.handleListError((MoreRankingActivity) target,(ResourceState) obj);
                return;
            case 6:
                CropImageActivity.forwardResultState((CropImageActivity) target,(ResourceState) obj);
                return;
            case 7:
                DramaFragment.dispatchErrorState((DramaFragment) target,(ResourceState) obj);
                return;
            case 8:
                DramaFragmentV2.dispatchDialogState((DramaFragmentV2) target,(ResourceState) obj);
                return;
            case 9:
                WaquV2AnswerInfoActivity.handleDetailState((WaquV2AnswerInfoActivity) target,(ResourceState) obj);
                return;
            case 10: {
                ResourceState resourceState = (ResourceState) obj;
                int defaultFlag = FavoritesOperatePopup.defaultFlag;
                ((FavoritesOperatePopup) target).getClass();
                me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resourceState,new ResultCallback(6,(FavoritesOperatePopup) target));
                return;
            }
            case 11: {
                ResourceState resourceState = (ResourceState) obj;
                int defaultValue = GoldCoinBuyPopup.defaultValue;
                GoldCoinBuyPopup goldCoinBuyPopup = (GoldCoinBuyPopup) target;
                goldCoinBuyPopup.getClass();
                me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resourceState,new GoldCoinCallback(1,goldCoinBuyPopup));
                return;
            }
            case 12: {
                ResourceState resourceState = (ResourceState) obj;
                int defaultTab = MemberBuyPopup.DEFAULT_TAB;
                MemberBuyPopup memberBuyPopup = (MemberBuyPopup) target;
                memberBuyPopup.getClass();
                // MemberCouponHandler takes the popup first and its variant second, which is the
                // reverse of the other callbacks built in this switch.
                me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resourceState,(kotlin.jvm.functions.Function1) new MemberCouponHandler(memberBuyPopup,1));
                return;
            }
            // Kind 13 is the only branch that passes a NetworkState and calls an instance method;
            // the target may be any BaseVmFragment subclass.
            case 13:
                ((BaseVmFragment<?>) target).onNetworkStateObserved((NetworkState) obj);
                return;
            // Catches every kind not listed above, so a mismatched kind fails on the
            // CommentInfoActivity cast instead of being ignored.
            default:
                CommentInfoActivity.onRepliesResultState((CommentInfoActivity) target,(ResourceState) obj);
                return;
        }
    }
}
