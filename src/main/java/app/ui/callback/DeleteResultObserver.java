package app.ui.callback;

import androidx.lifecycle.Observer;

import com.fenlator.common.unit.HomeUnitCallback;
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeItem;
import com.fenlator.main.issue.CommonIssueInfoActivity;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import resource.ResourceState;

/**
 * LiveData observer dispatched by kind: hands a result to the page, unit or popup that asked for
 * it. Value and target are cast by kind, so a wrong pair throws ClassCastException.
 */
public final class DeleteResultObserver implements Observer {

    public final int kind;
    public final Object target;

    public DeleteResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Cancel-like results of CommentAdapter2: ActionDispatcher kind 1 lowers the count.
                BaseViewModelExtKt.parseState((ResourceState) value, new ActionDispatcher(1, target));
                return;
            case 3:
                // Recommended categories of HomeOftenUnit: HomeUnitCallback kind 0 builds its pages.
                BaseViewModelExtKt.parseState((ResourceState) value, new HomeUnitCallback(0, target));
                return;
            case 6:
                CommonIssueInfoActivity.dispatchKnowledgeLoaded((CommonIssueInfoActivity) target, (CustomerServiceKnowledgeItem) value);
                return;
            case 9:
                // The coin popup's prices (requested once its balance is shown): ResultDispatcher
                // kind 7 shows the options and the pay button.
                BaseViewModelExtKt.parseState((ResourceState) value, new ResultDispatcher(7, target));
                return;
            default:
                // The polled order of the member popup: ActionDispatcher2 kind 9 stores its pay
                // status and finishes a paid order.
                BaseViewModelExtKt.parseState((ResourceState) value, new ActionDispatcher2(9, target));
        }
    }
}
