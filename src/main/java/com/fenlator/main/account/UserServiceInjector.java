/*
 * Static setters that write a UserService into the userService field of three activity types, with
 * one overload each; the argument's static type picks the target at compile time.
 */
package com.fenlator.main.account;

import com.fenlator.mvc.account.service.UserService;

import inject.MemberInjector;

public final class UserServiceInjector implements MemberInjector {
    public static void injectUserService(DeletionConfirmActivity injectee, UserService userService) {
        injectee.userService = userService;
    }

    public static void injectUserService(MemberInfoActivity injectee, UserService userService) {
        injectee.userService = userService;
    }

    public static void injectUserService(SystemSetActivity injectee, UserService userService) {
        injectee.userService = userService;
    }
}
