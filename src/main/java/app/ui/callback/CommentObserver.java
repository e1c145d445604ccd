package app.ui.callback;

import androidx.lifecycle.Observer;

import com.fenlator.common.popup.GoldCoinBuyPopup;
import com.fenlator.main.goods.PopupResultHandler;
import com.fenlator.main.issue.CommonIssueInfoActivity;
import com.fenlator.mvc.mine.home.ListenFragment;

import com.fenlator.customer.service.v3.CustomerServiceKnowledgeFeedback;
import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import resource.ResourceState;

/**
 * LiveData observer dispatched by kind: hands a result to the page, adapter or popup that asked
 * for it. Value and target are cast by kind, so a wrong pair throws ClassCastException.
 */
public final class CommentObserver implements Observer {

    public final int kind;
    public final Object target;

    public CommentObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Like results of CommentAdapter: ResultDispatcher kind 0 marks the clicked item liked.
                BaseViewModelExtKt.parseState((ResourceState) value, new ResultDispatcher(0, target));
                return;
            case 1:
                // Delete results of CommentAdapter2: ActionDispatcher2 kind 0 reports the removal.
                BaseViewModelExtKt.parseState((ResourceState) value, new ActionDispatcher2(0, target));
                return;
            case 3:
                CommonIssueInfoActivity.dispatchFeedbackSent((CommonIssueInfoActivity) target, (CustomerServiceKnowledgeFeedback) value);
                return;
            case 5:
                ListenFragment.dispatchFolderState((ListenFragment) target, (ResourceState) value);
                return;
            default:
                // Coin purchase of a chapter: success closes the popup as unlocked (200003), errors
                // go to PopupResultHandler kind 3.
                GoldCoinBuyPopup popup = (GoldCoinBuyPopup) target;
                BaseViewModelExtKt.parseState((ResourceState) value, paid -> {
                    popup.paying = false;
                    if (Boolean.TRUE.equals(paid)) {
                        popup.dismissWithResult(200003);
                        popup.dismiss();
                    }
                    return null;
                }, new PopupResultHandler(3, popup));
        }
    }
}
