package com.fenlator.mvc.mine.home;

/**
 * The injector of CouponListFragment (Hilt_CouponListFragment); the fragment component implements it.
 * The fragment has no injected members.
 */
public interface ChapterAdapter_GeneratedInjector {
}
