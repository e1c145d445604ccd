/*
 * Assigns the given UserService straight into the activity's userService field; that field must be
 * reachable from this package.
 */
package com.fenlator.main.more;

import com.fenlator.mvc.account.service.UserService;

import injection.InstanceInjector;

public final class MoreRankingActivityMembersInjector implements InstanceInjector<MoreRankingActivity> {
  public static void injectUserService(MoreRankingActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
