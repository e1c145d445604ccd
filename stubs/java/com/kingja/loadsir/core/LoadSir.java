// Stand-in for LoadSir (com.kingja.loadsir), a library that no registry serves. Own code, written
// from the app's callers: only the members they use. Registers views for state switching.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** Wraps the view so that state views can be shown in its place. */
    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, onReloadListener);
    }
}
