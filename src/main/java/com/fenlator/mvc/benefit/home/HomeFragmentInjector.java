package com.fenlator.mvc.benefit.home;

/**
 * Receives BenefitHomeFragment's dependencies; BaseHomeFragment calls inject once on attach.
 */
public interface HomeFragmentInjector {
    void inject(BenefitHomeFragment fragment);
}
