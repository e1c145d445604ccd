package observer;

import com.fenlator.main.account.SystemSetActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.bean.CoinBalance;

/**
 * Success handler of a ResourceState: kind 4 hands the member info to the settings page
 * (SystemSetActivity.dispatchUserInfo).
 */
public final class ResourceStateObserver implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public ResourceStateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object value) {
        return SystemSetActivity.dispatchUserInfo((SystemSetActivity) target, (CoinBalance) value);
    }
}
