package observer;

import androidx.lifecycle.Observer;

import app.ui.callback.ActionDispatcher;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;

import resource.ResourceState;

/**
 * The "change batch" result of a home theme unit (kind 2): a success refreshes the unit's list
 * (ActionDispatcher kind 3).
 */
public final class ChangeBatchObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public ChangeBatchObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 2:
                // A home theme unit: the list is shown again from the unit's column.
                BaseViewModelExtKt.parseState((ResourceState) value, new ActionDispatcher(3, target));
                break;
            default:
                break;
        }
    }
}
