package com.fenlator.mvc.home.v2;

/**
 * HomeV2BaseFragment casts its generated component to this type to inject WaquV2HomeFragment.
 */
public interface HomeV2Component {
    void inject(WaquV2HomeFragment fragment);
}
