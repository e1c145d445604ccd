/*
 * Base class for category pages that attaches them to Hilt and provides a shared label style. On
 * first attach it builds a context wrapper, then lazily creates one component manager under
 * componentLock and casts it to CategoryFragmentComponent. getContext and onGetLayoutInflater
 * return that wrapper so views resolve through Hilt, and view models come from Hilt's fragment
 * factory. A second attach must come from the same activity.
 */
package com.fenlator.mvc.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fenlator.common.BaseFragment2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseCategoryFragment extends BaseFragment2 implements dagger.hilt.internal.GeneratedComponentManager<Object>, CategoryPageFragment {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so a manager published under the lock is seen whole by the unlocked check.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * When set, getContext skips the early null return for a detached fragment.
     */
    public boolean disableContextWrapper = false;
    public boolean injected = false;

    public final void ensureContextWrapper() {
        // The first call fixes the wrapper; later calls leave it unchanged.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextWrapper = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked under componentLock, so only one manager is ever made per fragment.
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
        // A detached fragment reports no context unless disableContextWrapper is set.
        if (super.getContext() == null && !this.disableContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt-supplied view models be created for any page built on this base.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Either onAttach overload may come first, and the flag keeps this block to one run.
        if (!this.injected) {
            this.injected = true;
            CategoryFragmentComponent component = (CategoryFragmentComponent) generatedComponent();
            // The base is a CategoryPageFragment, so the cast holds for each page on it.
            CategoryPageFragment fragment = (CategoryPageFragment) this;
            // The fragment has nothing to inject; only the component's null check remains.
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterThen = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with a wrapper makes inflated views resolve against this fragment's Hilt
        // context.
        return layoutInflaterThen.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflaterThen, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Attaching to another activity after a wrapper exists throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            CategoryFragmentComponent component = (CategoryFragmentComponent) generatedComponent();
            CategoryPageFragment fragment = (CategoryPageFragment) this;
            component.getClass();
        }
    }

    /** A label is bold while selected and plain otherwise. */
    public void updateLabelStyle(android.widget.TextView label) {
        // Reads isSelected once, so call this again after the selection changes.
        label.setTypeface(android.graphics.Typeface.defaultFromStyle(label.isSelected() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL));
    }
}
