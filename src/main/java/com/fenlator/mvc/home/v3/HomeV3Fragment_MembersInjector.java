/*
 * Sets HomeV3Fragment's userService and darkModeService fields from two providers. injectMembers
 * fills both fields by calling get on each provider, while the static setters assign one field
 * from a value the caller already holds.
 */
package com.fenlator.mvc.home.v3;

import dagger.MembersInjector;

import com.fenlator.common.DarkModeManager;
import com.fenlator.mvc.account.service.UserService;

public final class HomeV3Fragment_MembersInjector implements MembersInjector<HomeV3Fragment> {
    private final javax.inject.Provider<DarkModeManager> darkModeServiceProvider;
    private final javax.inject.Provider<UserService> userServiceProvider;

    /**
     * User service comes first and dark mode second, the same order as create. Because the two
     * provider types differ, swapping the arguments fails to compile.
     */
    public HomeV3Fragment_MembersInjector(javax.inject.Provider<UserService> provider, javax.inject.Provider<DarkModeManager> provider2) {
        this.userServiceProvider = provider;
        this.darkModeServiceProvider = provider2;
    }

    public static MembersInjector<HomeV3Fragment> create(javax.inject.Provider<UserService> provider, javax.inject.Provider<DarkModeManager> provider2) {
        return new HomeV3Fragment_MembersInjector(provider, provider2);
    }

    public static void injectDarkModeService(HomeV3Fragment homeV3Fragment, DarkModeManager darkModeManager) {
        homeV3Fragment.darkModeService = darkModeManager;
    }

    public static void injectUserService(HomeV3Fragment homeV3Fragment, UserService userService) {
        homeV3Fragment.userService = userService;
    }

    /**
     * Sets userService before darkModeService. Each call queries both providers once, so injecting
     * the same fragment twice calls get twice on each provider.
     */
    public void injectMembers(HomeV3Fragment homeV3Fragment) {
        injectUserService(homeV3Fragment, this.userServiceProvider.get());
        injectDarkModeService(homeV3Fragment, this.darkModeServiceProvider.get());
    }
}
