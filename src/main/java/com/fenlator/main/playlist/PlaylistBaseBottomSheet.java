/*
 * Gives the playlist bottom sheet its Dagger Hilt injection. A FragmentComponentManager is built
 * lazily and yields the component. On the first attach, that component injects this instance cast
 * to CurrentPlaylistFragment, so only that subclass can extend this class. A
 * FragmentContextWrapper made on attach is what getContext returns and what the layout inflater is
 * cloned into. The ViewModel factory is routed through Hilt's fragment factory, wrapping the
 * default one.
 */
package com.fenlator.main.playlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** CurrentPlaylistFragment 注入基類。 */
public abstract class PlaylistBaseBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
        implements GeneratedComponentManager<Object> {
    /**
     * Created at most once, on attach or on the first getContext call that finds a host context,
     * and then kept. onAttach(Activity) checks that later attaches use the same activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextInitialized;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // True when the library flag turns the context fix off. In that case getContext keeps
            // returning the wrapper even after the host context is gone.
            contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override public final Object generatedComponent() {
        // Double-checked locking. The volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override public final Context getContext() {
        // Returns null before the first attach. After detach it returns null only when the fix is
        // enabled, because contextInitialized is then false.
        if (super.getContext() == null && !contextInitialized) return null;
        initializeComponentContext();
        return contextWrapper;
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads can run for one attach, so the injected flag keeps injection to
        // a single call. The cast fails for any subclass other than CurrentPlaylistFragment.
        if (!injected) { injected = true; ((PlaylistInjector) generatedComponent()).inject((CurrentPlaylistFragment) this); }
    }

    @Override public final LayoutInflater onGetLayoutInflater(Bundle sis) {
        LayoutInflater li = super.onGetLayoutInflater(sis);
        // Wraps the inflater itself, so views inflated by this fragment reach the fragment's
        // component through their context.
        return li.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(li, this));
    }

    @SuppressWarnings("deprecation")
    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different activity, because the wrapper
        // and component kept from the first attach would point at the old one.
        Preconditions.checkArgument(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) { injected = true; ((PlaylistInjector) generatedComponent()).inject((CurrentPlaylistFragment) this); }
    }
}
