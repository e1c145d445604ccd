/*
 * Connects QrCodeLoginFragment to Hilt by building a fragment component on demand, wrapping the
 * host context so lookups go through that component, and injecting the fragment once on attach.
 * Both onAttach overloads run initializeContext first and then a one-time injection through
 * QrCodeLoginFragmentComponent, guarded by injected. getContext and onGetLayoutInflater both hand
 * out wrapped contexts. getDefaultViewModelProviderFactory layers Hilt's factory over the default
 * one. The component manager is shared state, created lazily under componentManagerLock.
 */
package com.fenlator.mvc.account.login.qrcode;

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

public abstract class Hilt_QrCodeLoginFragment extends BaseFragment2 implements GeneratedComponentManager<Object> {
    /**
     * Built once by initializeContext and kept for the life of the instance; onAttach(Activity)
     * compares its activity with the one being attached.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read only when the wrapper is first built, so it reflects the base
            // context present at that moment.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the inner
        // check stops two concurrent first calls from each creating a manager.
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
        // When the fragment is detached the base context is null, and unless the fix is disabled
        // this returns null instead of the wrapper kept from an earlier attach.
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
        // The flag is set before injecting, so when both onAttach overloads fire for one attach,
        // injection still happens only once.
        if (!this.injected) {
            this.injected = true;
            ((QrCodeLoginFragmentComponent) generatedComponent()).injectQrCodeLogin((QrCodeLoginFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with a wrapper gives views inflated for this fragment the same component-aware
        // context that getContext returns.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Fails when the fragment was already wrapped for a different activity, for example an
        // instance kept across activity recreation and attached to the new one.
        Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            ((QrCodeLoginFragmentComponent) generatedComponent()).injectQrCodeLogin((QrCodeLoginFragment) this);
        }
    }
}
