package com.fenlator.mvc.mine.collect.song;

/**
 * Marks the fragment component for the collect-song screen, which the tree lacks; it has no members.
 */
public interface CollectSongFragmentInjector {}
