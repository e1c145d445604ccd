/*
 * Runs one-time member injection for a Hilt activity as soon as its context is available, picking
 * the activity kind from the integer type given at construction. Each branch casts the stored
 * activity, then checks and sets that activity's own injected flag. It then fetches the generated
 * component and casts it to the matching injector. Type 0 is registered by
 * HiltFragmentContainerActivity's constructor, type 1 targets BuyActivity, and any other value
 * goes to WaquV2SearchActivity.
 */
package com.fenlator.common;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.fenlator.main.goods.BuyActivity;
import com.fenlator.main.goods.BuyActivityInjector;
import com.fenlator.main.goods.Hilt_BuyActivity;
import com.fenlator.mvc.search.waqu.WaquActivityBase;
import com.fenlator.mvc.search.waqu.WaquSearchComponent;
import com.fenlator.mvc.search.waqu.WaquV2SearchActivity;

/**
 * Hilt Activity 的上下文可用监听，按 type 分派到对应的 Activity 执行注入
 */
public final class ComponentInjectListener implements OnContextAvailableListener {
    /**
     * Selects the branch; any value other than 0 or 1 takes the default branch, so the activity
     * must then be a WaquActivityBase or the cast throws ClassCastException.
     */
    public final int type;
    public final ComponentActivity component;

    public ComponentInjectListener(ComponentActivity component, int type) {
        this.type = type;
        this.component = component;
    }

    @Override
    public void onContextAvailable(Context context) {
        switch (type) {
            case 0:
                HiltFragmentContainerActivity hActivity = (HiltFragmentContainerActivity) component;
                // The flag is set before the component is fetched, so a repeated
                // onContextAvailable call does not inject a second time.
                if (!hActivity.injected) {
                    hActivity.injected = true;
                    ListenObserver listenObserver = (ListenObserver) hActivity.generatedComponent();
                    // At runtime the activity must be a MusicFragmentContainerActivity, or this
                    // cast throws.
                    MusicFragmentContainerActivity musicActivity = (MusicFragmentContainerActivity) hActivity;
                    // 该 Activity 没有需要注入的成员，仅校验组件非空
                    listenObserver.getClass();
                }
                break;

            case 1:
                Hilt_BuyActivity bActivity = (Hilt_BuyActivity) component;
                if (!bActivity.injected) {
                    bActivity.injected = true;
                    ((BuyActivityInjector) bActivity.generatedComponent())
                            .injectBuyActivity((BuyActivity) bActivity);
                }
                break;

            default:
                WaquActivityBase wActivity = (WaquActivityBase) component;
                if (!wActivity.injected) {
                    wActivity.injected = true;
                    WaquSearchComponent waquComp = (WaquSearchComponent) wActivity.generatedComponent();
                    WaquV2SearchActivity waquActivity = (WaquV2SearchActivity) wActivity;
                    waquComp.injectWaquV2SearchActivity(waquActivity);
                }
                break;
        }
    }
}
