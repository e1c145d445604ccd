/*
 * Gives a Material bottom sheet dialog fragment a Hilt component and a Hilt-aware context. On the
 * first attach it wraps the host context once and lazily builds the fragment component through a
 * double-checked manager. A one-shot flag makes the attach-time component lookup happen only once.
 * getContext, the layout inflater and the default ViewModel factory then go through that wrapper
 * or component, so views and ViewModels made by the sheet can reach fragment-level bindings.
 */
package com.fenlator.mvc.mine.collect.song;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltCollectSongBottomSheet extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Built once from the host context and never reset, so it also records which activity the
     * sheet first attached to.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Captured together with the wrapper; when true, getContext keeps returning the wrapper after
     * the sheet detaches.
     */
    public boolean disableGetContextFix;

    /**
     * volatile so a thread that skips the lock in generatedComponent still sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Shared by both onAttach overloads, so only the first one to run fetches the component; it is
     * set before the fetch, so a failure is not retried.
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
        // The unlocked check keeps later calls cheap; the recheck under the lock stops two threads
        // from each creating a manager.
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
        // Detached means super.getContext() is null, and then null is returned unless the fix flag
        // is disabled.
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
            // These casts require the component to implement ChapterAdapter_GeneratedInjector and
            // this sheet to be a CustomerServiceAgentAvailability, otherwise ClassCastException is
            // thrown.
            ChapterAdapter_GeneratedInjector chapterAdapter_GeneratedInjector = (ChapterAdapter_GeneratedInjector) generatedComponent();
            CustomerServiceAgentAvailability customerServiceAgentAvailability = (CustomerServiceAgentAvailability) this;
            chapterAdapter_GeneratedInjector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // A first attach passes because the wrapper is still null; a later attach must reach the
        // same activity the wrapper holds, or IllegalStateException is thrown.
        dagger.hilt.internal.Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ChapterAdapter_GeneratedInjector chapterAdapter_GeneratedInjector = (ChapterAdapter_GeneratedInjector) generatedComponent();
            CustomerServiceAgentAvailability customerServiceAgentAvailability = (CustomerServiceAgentAvailability) this;
            chapterAdapter_GeneratedInjector.getClass();
        }
    }
}
