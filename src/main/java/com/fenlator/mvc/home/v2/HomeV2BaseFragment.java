/*
 * Hilt base for WaquV2HomeFragment. It builds the fragment's component lazily under a lock, wraps
 * the context in a FragmentContextWrapper used by getContext and the layout inflater, and injects
 * through HomeV2Component on the first onAttach call. The constructor passes a layout resource id
 * to Fragment, which inflates that layout as the fragment's view.
 */
package com.fenlator.mvc.home.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;



public abstract class HomeV2BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Read from the FragmentGetContextFix flag when the wrapper is built; if true, getContext
     * keeps returning the wrapper after detach.
     */
    public boolean hasBaseContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, and it stays true for the instance's lifetime, so a later attach does
     * not inject again.
     */
    public boolean injected = false;

    public HomeV2BaseFragment() {
        super(2131558681);
    }

    /**
     * Builds the wrapper from the base context on the first call only and keeps it for later
     * calls.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            ViewComponentManager.FragmentContextWrapper contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapper = contextWrapper;
            this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the unsynchronized read skips the lock once the manager exists, and the
        // second read stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag off this returns null; otherwise it returns the
        // wrapper, creating it if needed.
        if (super.getContext() == null) {
            if (!this.hasBaseContext) {
                return null;
            }
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Shared by both onAttach overloads, so injection runs once. The cast limits subclasses to
        // WaquV2HomeFragment.
        if (!this.injected) {
            this.injected = true;
            ((HomeV2Component) generatedComponent()).inject((WaquV2HomeFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the Hilt wrapper as their context because the inflater is cloned onto
        // it.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean context;
        if (this.contextWrapper != null) {
            // A wrapper tied to another activity means the fragment was reattached to a new host,
            // which checkState turns into an IllegalStateException.
            if (FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
                context = false;
            } else {
                context = true;
            }
        } else {
            context = true;
        }
        Preconditions.checkState(context, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((HomeV2Component) generatedComponent()).inject((WaquV2HomeFragment) this);
        }
    }
}
