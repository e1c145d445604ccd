package com.fenlator.mvc.discover.home;

/**
 * HomeBaseFragment casts its generated component to this type to inject FindFragment.
 */
public interface HomeComponent {
    void inject(FindFragment fragment);
}
