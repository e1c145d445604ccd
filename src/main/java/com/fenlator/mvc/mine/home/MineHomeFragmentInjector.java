package com.fenlator.mvc.mine.home;

/**
 * Marks the fragment component for a mine home screen that no Hilt base of the tree injects; it has no members.
 */
public interface MineHomeFragmentInjector {}
