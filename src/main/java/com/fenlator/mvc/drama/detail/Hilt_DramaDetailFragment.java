/*
 * Gives the drama detail page its Hilt fragment component and injects it. Either onAttach overload
 * wraps the base context in a FragmentContextWrapper and then injects once through
 * DramaDetailFragmentInjector; getContext and onGetLayoutInflater hand out that wrapper, so
 * lookups and inflated views reach the component. The component manager is built lazily, under a
 * lock, on first use of generatedComponent. The loading dialog lives in the shared CoroutineScopes
 * slot, so setLoading and dismissLoading act on one dialog for whichever page called last.
 */
package com.fenlator.mvc.drama.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.BaseFragment2;
import com.fenlator.mvc.drama.detail.fragment.DramaDetailFragmentInjector;
import app.notice.ProgressDialog;
import common.CoroutineScopes;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base for the legacy drama detail page. The manager comes from createComponentManager, which a
 * subclass may override. It also carries the page's loading dialog (setLoading / dismissLoading) and
 * the state layout's retry hook (onReload).
 */
public abstract class Hilt_DramaDetailFragment extends BaseFragment2 implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Built once, on the first attach or getContext call, and reused after that.
     */
    private ContextWrapper componentContext;

    /**
     * Read together with the wrapper; when set, getContext keeps returning the wrapper even after
     * the fragment is detached.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile so the double-checked read in lazyComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Both onAttach overloads call inject, so this keeps the second call from injecting again.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
        return lazyComponentManager();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach the base context is null, and the page reports null too unless the flag
        // disables that.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((DramaDetailFragmentInjector) generatedComponent()).inject((DramaDetailFragment) this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater factory = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapper context, so their own injection finds this fragment's
        // component.
        return factory.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(factory, this));
    }

    public final FragmentComponentManager lazyComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again inside the lock so two racing threads create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach to a different activity fails here instead of reusing a component tied
        // to the old one.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /** Runs when the page's state layout asks to load again. */
    public void onReload() {
    }

    /** Shows the shared loading dialog while the host activity is alive. */
    public void setLoading(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Created only when the shared slot is empty; later calls reuse that dialog.
        if (CoroutineScopes.getProgressDialog() == null) {
            CoroutineScopes.setProgressDialog(new ProgressDialog(getActivity()));
        }
        CoroutineScopes.getProgressDialog().setCancelable(cancelable);
        CoroutineScopes.getProgressDialog().show();
    }

    public void dismissLoading() {
        if (CoroutineScopes.getProgressDialog() != null) {
            CoroutineScopes.getProgressDialog().dismiss();
        }
        // Cleared even when nothing was shown, so the next setLoading builds a dialog for the
        // current activity.
        CoroutineScopes.setProgressDialog(null);
    }
}
