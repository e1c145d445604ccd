/*
 * Base fragment that adds Hilt injection to LoadSirFragment. Its component is built lazily in
 * generatedComponent, and its context is a FragmentContextWrapper built in ensureContextWrapper.
 * getContext, the layout inflater and both onAttach overloads hand out or depend on that wrapper.
 * Whichever onAttach runs first injects the fragment once, casting the component to FeedV3Injector
 * and itself to FeedV3Fragment.
 */
package com.fenlator.mvc.feed.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.fenlator.common.LoadSirFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;



public abstract class InjectableFragment<T> extends LoadSirFragment<T> implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Taken from the FragmentGetContextFix flag; when true, getContext still returns the wrapper
     * after the base context is gone.
     */
    public boolean hasBaseContext;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper only on the first call, so later calls keep it; onAttach(Activity) relies
     * on this to detect a different activity.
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
        // A detached fragment with the flag off yields null, as a plain Fragment does.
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
        // The cast to FeedV3Fragment throws ClassCastException for any other subclass.
        if (!this.injected) {
            this.injected = true;
            ((FeedV3Injector) generatedComponent()).inject((FeedV3Fragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a Hilt wrapper so the views it inflates see that wrapper as
        // their context.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean context;
        if (this.contextWrapper != null) {
            if (FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
                context = false;
            } else {
                context = true;
            }
        } else {
            context = true;
        }
        // Throws IllegalStateException when the fragment is attached again to an activity other
        // than the one its wrapper already points to.
        Preconditions.checkState(context, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FeedV3Injector) generatedComponent()).inject((FeedV3Fragment) this);
        }
    }
}
