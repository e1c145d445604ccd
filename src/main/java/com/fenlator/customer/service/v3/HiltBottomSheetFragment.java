/*
 * Bottom-sheet dialog fragment base that wires itself into a Hilt fragment component. It wraps the
 * host context once so getContext and inflated layouts resolve through the fragment component, and
 * lazily creates the component manager under a lock. Whichever onAttach overload runs first
 * injects the fragment through the component's onResult, and the injected flag keeps that to one
 * time per instance. The Activity overload also checks that a reattach reaches the same activity.
 */
package com.fenlator.customer.service.v3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock;

    /**
     * Created lazily by ensureContextWrapper and kept for the fragment's lifetime.
     */
    private ContextWrapper componentContext;

    /**
     * Read from the parent context together with the wrapper; when true, getContext keeps
     * returning the wrapper even after the fragment loses its parent context.
     */
    private boolean disableGetContextFix;

    private boolean injected;

    public HiltBottomSheetFragment() {
        super();
        componentManagerLock = new Object();
        injected = false;
    }

    public final void ensureContextWrapper() {
        // Runs only while no wrapper exists, so repeated attach calls reuse the first wrapper and
        // flag.
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read avoids the lock after the first call, and the
        // second check stops two threads from each creating a manager.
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
        // A detached fragment has a null parent context, so this returns null then unless the fix
        // flag is disabled.
        boolean _check = super.getContext() != null || disableGetContextFix;
        if (!_check) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels requested from this fragment can be built
        // through Hilt.
        ViewModelProvider.Factory hiltFactory = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        return hiltFactory;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Shared guard with the other onAttach, so injection happens once even if both overloads
        // run.
        if (!injected) {
            injected = true;
            CustomerServiceRecoveryBottomSheet _fragment = (CustomerServiceRecoveryBottomSheet) this;
            ((ResultCallback) generatedComponent()).onResult(_fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater p = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapped context makes views inflated by this fragment see
        // the fragment component.
        return p.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(p, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = this.componentContext;
        // Compares against the wrapper from an earlier attach; reattaching to a different activity
        // fails this state check.
        dagger.hilt.internal.Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            CustomerServiceRecoveryBottomSheet _fragment = (CustomerServiceRecoveryBottomSheet) this;
            ((ResultCallback) generatedComponent()).onResult(_fragment);
        }
    }
}
