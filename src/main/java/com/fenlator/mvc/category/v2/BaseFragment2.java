/*
 * Gives a plain Fragment its Hilt setup: a component manager created on first request, a context
 * wrapper that getContext returns, a Hilt ViewModel factory, and an inflater bound to a wrapper.
 * Attachment must come first. onAttach calls super.onAttach, wraps the attached context, then
 * injects the fragment through CategoryV2Injector exactly once. Before attachment getContext gives
 * null. generatedComponent is safe to call from several threads because creation happens under
 * componentLock.
 */
package com.fenlator.mvc.category.v2;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Base for WaquV2CategoryFragment. Any other subclass fails the cast when inject runs.
 */
public abstract class BaseFragment2 extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Lock held only while creating componentManager; final so every thread shares it.
     */
    public final Object componentLock = new Object();
    /**
     * Volatile so the lock-free null check reads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean injectionDone = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean usesHiltContext;

    public BaseFragment2(){
        // Passing the int to Fragment's content-layout constructor makes the default onCreateView
        // inflate that layout resource.
        super(2131558680);
    }

    @Override
    public final Object generatedComponent() {
        // If two threads both see null, the one that locks first builds the manager, and the other
        // rechecks and reuses it.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        // Built once and never replaced, so onAttach(Activity) refuses a different activity later.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    final public android.content.Context getContext() {
        // Unattached: the host context is null and the flag is still false, so null is returned.
        // After detach the wrapper is returned only if the flag was captured as true.
        if (super.getContext() == null && !usesHiltContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    final public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }



    @Override
    final public void onAttach(android.app.Activity activity) {
        // super.onAttach first, so the wrapper wraps a real context.
        super.onAttach(activity);
        android.content.Context wrappedContext = contextWrapper;
        // Only this overload checks that an existing wrapper belongs to the attaching activity;
        // otherwise it throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Injection happens on the first attach only; later attaches skip it.
        if (!injectionDone) {
            injectionDone = true;
            ((CategoryV2Injector) generatedComponent()).inject((WaquV2CategoryFragment) this);
        }
    }

    @Override
    final public void onAttach(android.content.Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            ((CategoryV2Injector) generatedComponent()).inject((WaquV2CategoryFragment) this);
        }
    }

    @Override
    final public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Uses a new wrapper around the inflater, apart from contextWrapper, so inflated views get
        // the Hilt-aware context.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
