/*
 * One shared read-only set of ten string keys; contains checks use String.equals, so matches are
 * exact and case-sensitive.
 */
package com.fenlator.mvc.mine.home;

import java.util.Set;

/**
 * 内置菜单项的 key 集合
 */
public final class MineMenuKeys {

    public static final Set<String> menuKeys = kotlin.collections.SetsKt.setOf(new String[]{"feedback", "request_drama", "coupon", "member_coupon", "msg_center", "message_center", "invite", "invite_friend", "qq", "qq_group"});
}
