/*
 * Dagger members injector for HomeOftenItemUnit: injectMembers pulls a UserService from the
 * provider and hands it to injectUserService, which writes the unit's userService field; the
 * static method can also be called directly with any instance.
 */
package com.fenlator.common.unit;

import com.fenlator.mvc.account.service.UserService;

public final class HomeOftenItemUnitInjector implements dagger.MembersInjector<HomeOftenItemUnit> {
   private final javax.inject.Provider<UserService> userServiceProvider;

   public HomeOftenItemUnitInjector(javax.inject.Provider<UserService> userServiceProvider) {
      this.userServiceProvider = userServiceProvider;
   }

   @Override
   public void injectMembers(HomeOftenItemUnit instance) {
      injectUserService(instance, userServiceProvider.get());
   }

   public static void injectUserService(HomeOftenItemUnit instance, UserService userService) {
      instance.userService = userService;
   }
}
