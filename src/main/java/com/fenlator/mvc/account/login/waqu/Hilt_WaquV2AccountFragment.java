/*
 * Hilt base for WaquLoginFragment, sitting on BasePhoneLoginFragment. It lazily builds a fragment
 * component, wraps the host context so lookups go through it, and runs a one-time step on attach.
 * Both onAttach overloads call initializeContext first and then, guarded by injected, fetch the
 * component as LoginFragmentComponent. getContext and onGetLayoutInflater expose the wrapped
 * context, and ViewModels use Hilt's factory over the default. componentManager is created once
 * under componentManagerLock and shared by every caller.
 */
package com.fenlator.mvc.account.login.waqu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.fenlator.common.BaseFragment2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_WaquV2AccountFragment extends BasePhoneLoginFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by initializeContext and reused; onAttach(Activity) compares the activity it
     * wraps with the new one.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is captured only on the first build, from the same base context as the
            // wrapper.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile check avoids locking after the first call; rechecking under the lock keeps
        // concurrent first calls from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A null base context means the fragment is detached; unless the fix is disabled, callers
        // then get null instead of the old wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            // Setting the flag before the casts means a failing cast is not retried on a later
            // attach.
            injected = true;
            // The component has nothing to inject; only the types are checked.
            LoginFragmentComponent fragmentComponent = (LoginFragmentComponent) generatedComponent();
            WaquLoginFragment fragment = (WaquLoginFragment) this;
            fragmentComponent.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone carries a wrapped context, so inflated views resolve through the same
        // component as getContext.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        // z starts true and becomes false only when an existing wrapper belongs to another
        // activity, in which case checkArgument throws.
        boolean z = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper2 = this.contextWrapper;
        if (contextWrapper2 != null && FragmentComponentManager.findActivity(contextWrapper2) != activity) {
            z = false;
        }
        Preconditions.checkArgument(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!injected) {
            injected = true;
            // The component has nothing to inject; only the types are checked.
            LoginFragmentComponent fragmentComponent = (LoginFragmentComponent) generatedComponent();
            WaquLoginFragment fragment = (WaquLoginFragment) this;
            fragmentComponent.getClass();
        }
    }
}
