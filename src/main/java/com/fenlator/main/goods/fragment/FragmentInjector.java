package com.fenlator.main.goods.fragment;

/** Hilt entry point for the fragment's injection */
public interface FragmentInjector {

    /**
     * Inject the fragment's dependencies
     *
     * @param target {@link VipPurchaseFragment}
     */
    void inject(VipPurchaseFragment target);
}
