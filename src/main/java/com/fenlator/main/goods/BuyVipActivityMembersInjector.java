/*
 * Dagger members injector that fills BuyVipActivity's userService field. The provider is stored at
 * construction, and each injectMembers call asks it once for a UserService. That value is then
 * assigned through the static injectUserService, which callers that already hold a UserService can
 * also call directly.
 */
package com.fenlator.main.goods;

import com.fenlator.mvc.account.service.UserService;

public final class BuyVipActivityMembersInjector implements dagger.MembersInjector<BuyVipActivity> {
  private final javax.inject.Provider<UserService> userServiceProvider;

  public BuyVipActivityMembersInjector(javax.inject.Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static dagger.MembersInjector<BuyVipActivity> create(javax.inject.Provider<UserService> userServiceProvider) {
    return new BuyVipActivityMembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(BuyVipActivity instance) {
    injectUserService(instance, userServiceProvider.get());
  }


  public static void injectUserService(BuyVipActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
