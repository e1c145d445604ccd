package com.fenlator.main.goods;

import com.fenlator.mvc.account.service.UserService;

public final class BuyVipActivityMembersInjector implements dagger.MembersInjector<BuyVipActivity> {

  /**
   * Assigns the field directly, so BuyVipActivity.userService must stay non-private.
   */
  public static void injectUserService(BuyVipActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
