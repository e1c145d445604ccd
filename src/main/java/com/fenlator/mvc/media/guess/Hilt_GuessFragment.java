/*
 * Hilt base for GuessFragment, layered on LoadSirFragment with its type parameter passed through
 * unchanged. It builds a context wrapper around the host context once, and getContext and a cloned
 * layout inflater hand out that wrapper so lookups reach the fragment's component. The
 * FragmentComponentManager is created under a lock the first time generatedComponent runs, which
 * the first onAttach triggers. The Activity overload of onAttach also refuses to attach the
 * fragment again to a different activity.
 */
package com.fenlator.mvc.media.guess;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.LoadSirFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_GuessFragment<T> extends LoadSirFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Lazily set by initializeComponentContext and kept for the life of the instance. A second
     * call does not rebuild it.
     */
    public ViewComponentManager.FragmentContextWrapper fragmentContext;
    /**
     * Captured together with fragmentContext. When true, getContext returns the wrapper even once
     * the base context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so that the unsynchronized null check in generatedComponent sees a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads, so only the first attach reaches the component cast.
     */
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (this.fragmentContext == null) {
            this.fragmentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking ensures that, even under concurrent calls, exactly one
        // FragmentComponentManager is created per fragment.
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
        // When the fragment has no base context and the fix is active, this returns null instead
        // of a wrapper built during an earlier attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.fragmentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // On a second attach the flag is already true, so generatedComponent is not consulted
        // again.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            GuessFragment_GeneratedInjector injector = (GuessFragment_GeneratedInjector) generatedComponent();
            GuessFragment fragment = (GuessFragment) this;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is re-bound to a Hilt context wrapper, which gives views inflated here
        // access to the fragment's component.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // On the first attach fragmentContext is null and the check passes. It only fails when a
        // previously attached fragment is attached to another activity.
        if (this.fragmentContext != null && FragmentComponentManager.findActivity(this.fragmentContext) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the activity check, so the wrapper is built only when no earlier wrapper
        // belongs to a different activity.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            GuessFragment_GeneratedInjector injector = (GuessFragment_GeneratedInjector) generatedComponent();
            GuessFragment fragment = (GuessFragment) this;
        }
    }
}
