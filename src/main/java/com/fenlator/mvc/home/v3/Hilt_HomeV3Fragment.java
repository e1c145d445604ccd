/*
 * Connects HomeV3Fragment to Hilt dependency injection. On attach it wraps the host context in a
 * fragment context wrapper, lazily builds a FragmentComponentManager and injects the fragment once
 * through the generated component. getContext and the layout inflater both hand out the wrapped
 * context so lookups reach the fragment's component. The default ViewModel factory is routed
 * through Hilt's fragment factory. The Activity overload of onAttach throws if the fragment is
 * attached again to a different activity.
 */
package com.fenlator.mvc.home.v3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_HomeV3Fragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built at most once per instance by initializeComponentContext and reused after that. It is
     * null until that method first runs.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the base context when componentContext is built. When true, getContext keeps
     * returning the wrapper even after the base context has become null.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile, so the double-checked locking in getComponentManager never lets another thread see
     * a partly built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, and this flag makes sure field injection happens on the
     * first call only.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public GeneratedComponentManager<Object> componentManager() {
        return getComponentManager();
    }

    /**
     * Non-final, so a subclass can supply its own manager. getComponentManager calls this at most
     * once per instance.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After the fragment is detached, super.getContext() is null. Unless the fix is disabled,
        // null is returned here instead of the wrapper built during the earlier attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The flag is set before the injector runs, so a call that re-enters during injection does
     * nothing. Both onAttach overloads call this after initializeComponentContext.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((HomeV3Fragment_GeneratedInjector) generatedComponent()).injectHomeV3Fragment((HomeV3Fragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a context wrapper so that views inflated for this fragment get
        // a context tied to the fragment's component, not to the bare activity.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_HomeV3Fragment() {
    }

    public Hilt_HomeV3Fragment(int i) {
        super(i);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // This can only fail on a later attach. On the first attach componentContext is still
        // null, so sameActivity stays true.
        if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
