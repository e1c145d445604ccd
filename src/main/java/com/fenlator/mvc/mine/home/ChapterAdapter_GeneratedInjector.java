package com.fenlator.mvc.mine.home;

/**
 * The injector of CouponListFragment (HiltCommonFragmentB); the fragment component implements it.
 * The fragment has no injected members.
 */
public interface ChapterAdapter_GeneratedInjector {
}
