/*
 * Adds a Hilt component and Hilt-aware context to a LoadSirFragment whose concrete type is
 * CouponListFragment. The first attach builds a wrapper from the host context and a lazily
 * created, lock-guarded component manager. A one-shot flag makes the attach-time component lookup
 * happen once. The wrapper is then served by getContext and the cloned layout inflater, and the
 * component by the default ViewModel factory.
 */
package com.fenlator.mvc.mine.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.LoadSirFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_CouponListFragment<T> extends LoadSirFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Not reset on detach, so onAttach(Activity) can tell whether a later attach targets the same
     * activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * When true, getContext returns the old wrapper after detach instead of null.
     */
    public boolean disableGetContextFix;

    /**
     * volatile so the lock-free check in generatedComponent sees a completely built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Flipped before the component is fetched, so both onAttach overloads together do that work
     * only once.
     */
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The second null check inside the lock stops two racing threads from each creating a
        // manager.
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
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Requires the component to implement ChapterAdapter_GeneratedInjector and this object
            // to be a CouponListFragment, or ClassCastException is thrown.
            ChapterAdapter_GeneratedInjector chapterAdapter_GeneratedInjector = (ChapterAdapter_GeneratedInjector) generatedComponent();
            CouponListFragment couponListFragment = (CouponListFragment) this;
            chapterAdapter_GeneratedInjector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone uses a fragment-bound wrapper so views it inflates resolve this fragment's
        // component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Passes when the wrapper is still null or holds the same activity; a different activity
        // throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ChapterAdapter_GeneratedInjector chapterAdapter_GeneratedInjector = (ChapterAdapter_GeneratedInjector) generatedComponent();
            CouponListFragment couponListFragment = (CouponListFragment) this;
            chapterAdapter_GeneratedInjector.getClass();
        }
    }
}
