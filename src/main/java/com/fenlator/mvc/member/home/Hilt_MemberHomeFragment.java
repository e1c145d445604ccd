/*
 * Hilt base for MemberHomeFragment on top of BaseFragment2. It builds a fragment context wrapper
 * once, on the first attach or the first getContext call, and serves that wrapper from getContext
 * and from a cloned layout inflater. The FragmentComponentManager is created lazily with
 * double-checked locking in generatedComponent. Whichever onAttach overload runs first sets the
 * injected flag and touches the component. The Activity overload also fails fast if the fragment
 * is attached again to a different activity.
 */
package com.fenlator.mvc.member.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.BaseFragment2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MemberHomeFragment extends BaseFragment2 implements GeneratedComponentManager<Object> {
    /**
     * Created only once and reused. It stays null until initializeComponentContext first runs.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Taken from the base context when componentContext is built. When true, getContext skips the
     * null return after detach.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so that a manager published inside the lock is seen correctly by threads that skip
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * One flag for both onAttach overloads, so the component is looked up on the first attach
     * only.
     */
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The fast path skips synchronization after creation. The second check inside the lock
        // keeps two racing threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // A detached fragment has a null base context. Unless the fix is disabled, callers then
        // get null rather than the old wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Later attaches find the flag already set and skip the component lookup.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            MemberHomeFragment_GeneratedInjector injector = (MemberHomeFragment_GeneratedInjector) generatedComponent();
            MemberHomeFragment fragment = (MemberHomeFragment) this;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a Hilt context wrapper, so views inflated for this fragment
        // resolve against its component.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // This passes when there is no wrapper yet. It fails only if the existing wrapper belongs
        // to an activity other than the one now attaching.
        if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // A no-op when the wrapper already exists, which is the case on every attach after the
        // first.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            MemberHomeFragment_GeneratedInjector injector = (MemberHomeFragment_GeneratedInjector) generatedComponent();
            MemberHomeFragment fragment = (MemberHomeFragment) this;
        }
    }
}
