// Stand-in for LoadSir (com.kingja.loadsir), a library that no registry serves. Own code, written
// from the app's callers: only the members they use. One state of a page (loading, empty, error, ...), shown in place of the page's content.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    /** Told when the user taps a state view, so the page can load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;

    /** Layout of this state. */
    protected abstract int onCreateView();

    /** Called once the state's view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to keep a tap on this state from reloading the page. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public View getRootView() {
        return rootView;
    }

    public View obtainRootView(Context context, ViewGroup parent, OnReloadListener listener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(context, v) && listener != null) listener.onReload(v);
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }
}
