/*
 * The injection entry point that BaseFragment2 calls on first attach.
 */
package com.fenlator.mvc.category.v2;

public interface CategoryV2Injector {
    public void inject(WaquV2CategoryFragment fragment);
}
