package com.fenlator.common.unit;

import com.fenlator.mvc.account.service.UserService;

public final class HomeOftenItemUnitInjector implements A8.a_2<HomeOftenItemUnit> {

   /**
    * Assigns the field directly, so userService must stay visible to this package.
    */
   public static void injectUserService(HomeOftenItemUnit instance, UserService userService) {
      instance.userService = userService;
   }
}
