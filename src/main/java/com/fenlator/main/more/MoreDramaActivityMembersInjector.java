/*
 * Sets the userService field of a MoreDramaActivity directly; the field must be non-private for
 * this assignment to compile here.
 */
package com.fenlator.main.more;

import com.fenlator.mvc.account.service.UserService;

import injection.InstanceInjector;

public final class MoreDramaActivityMembersInjector implements InstanceInjector<MoreDramaActivity> {
  public static void injectUserService(MoreDramaActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
