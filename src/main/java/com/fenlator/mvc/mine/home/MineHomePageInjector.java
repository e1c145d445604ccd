package com.fenlator.mvc.mine.home;

/**
 * Marks the fragment component for a mine home page that the tree lacks; it has no members.
 */
public interface MineHomePageInjector {}
