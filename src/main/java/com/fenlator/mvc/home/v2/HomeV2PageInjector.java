/*
 * Hilt entry point that HomeV2PageFragment casts its component to before injecting HomeV2Fragment.
 */
package com.fenlator.mvc.home.v2;

public interface HomeV2PageInjector {
    void inject(HomeV2Fragment homeV2Fragment);
}
