/*
 * Hilt base for ResetPasswordFragment that lazily builds a fragment component, wraps the host
 * context so lookups go through it, and runs a one-time step on attach. Both onAttach overloads
 * call initializeContext first and then, guarded by injected, fetch the component as
 * ResetPasswordComponent. getContext and onGetLayoutInflater expose the wrapped context. The
 * ViewModel factory is Hilt's, layered over the default one. componentManager is created once
 * under componentManagerLock and shared by every caller.
 */
package com.fenlator.mvc.account.login.reset;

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

public abstract class Hilt_ResetPasswordFragment extends BaseFragment2 implements GeneratedComponentManager<Object> {
    /**
     * Built once by initializeContext; onAttach(Activity) checks its activity against the one
     * being attached.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the same base context the wrapper was built from, and only on
            // that first build.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once the manager exists, and the inner check keeps
        // concurrent first calls from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached, super.getContext() is null, and the call returns null
        // unless the fix is disabled; in that case it returns whatever wrapper initializeContext
        // holds.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!this.injected) {
            // The flag is set before the casts, so even if a cast throws, a later attach will not
            // repeat this step.
            this.injected = true;
            // The component has nothing to inject; only the types are checked.
            ResetPasswordComponent fragmentComponent = (ResetPasswordComponent) generatedComponent();
            ResetPasswordFragment fragment = (ResetPasswordFragment) this;
            fragmentComponent.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapped the same way as the one
        // getContext returns.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws when a fragment that is already wrapped is attached to a different activity from
        // the one its wrapper was built for.
        Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            // The component has nothing to inject; only the types are checked.
            ResetPasswordComponent fragmentComponent = (ResetPasswordComponent) generatedComponent();
            ResetPasswordFragment fragment = (ResetPasswordFragment) this;
            fragmentComponent.getClass();
        }
    }
}
