package com.fenlator.mvc.mine.home;

/**
 * Marks the fragment component for a mine home tab that the tree lacks; it has no members.
 */
public interface MineHomeTabInjector {}
