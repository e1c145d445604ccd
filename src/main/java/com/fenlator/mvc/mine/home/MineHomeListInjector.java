package com.fenlator.mvc.mine.home;

/**
 * Marks the fragment component for a mine home list screen that the tree lacks; it has no members.
 */
public interface MineHomeListInjector {}
