/*
 * Hilt injection base for VipPurchaseFragment: it builds a FragmentComponentManager lazily, wraps
 * the host context in a Hilt FragmentContextWrapper, and injects the fragment once when it is
 * attached. Both onAttach overloads run initContext before injecting, so the wrapper exists before
 * any dependency is used. getContext and onGetLayoutInflater hand out that wrapper so inflated
 * views see the fragment's Hilt context, and the ViewModel factory is routed through Hilt's
 * fragment factory.
 */
package com.fenlator.main.goods.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/** Hilt injection base for {@link VipPurchaseFragment} */
public abstract class HiltFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /** Context wrapper returned from {@link #getContext()} */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set from the FragmentGetContextFix flag in initContext; when true, getContext keeps
     * returning the wrapper even after super.getContext() has become null.
     */
    public boolean contextReady;

    /** Lazily created component manager */
    public volatile FragmentComponentManager componentManager;

    /** Lock guarding creation of the component manager */
    public final Object componentManagerLock = new Object();

    /** Whether injection has already run */
    public boolean injected = false;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * manager, and the lock stops two threads from each creating one.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Before attach, super.getContext() is null, so this returns null unless contextReady was set
     * by an earlier attach.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * The injected flag makes injection run once, even though both onAttach overloads try it; the
     * cast throws ClassCastException if a subclass is not a VipPurchaseFragment.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            VipPurchaseFragment target = (VipPurchaseFragment) this;
            ((FragmentInjector) generatedComponent()).inject(target);
        }
    }

    /**
     * Cloning the inflater around the Hilt wrapper gives views inflated by this fragment access to
     * the fragment's component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Initialize Fragment Context */
    public final void initContext() {
        // Built once per instance; later calls, including after detach, keep the first wrapper.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when a retained fragment is re-attached to a different
        // activity than the one its wrapper was built for.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            VipPurchaseFragment target = (VipPurchaseFragment) this;
            ((FragmentInjector) generatedComponent()).inject(target);
        }
    }
}
