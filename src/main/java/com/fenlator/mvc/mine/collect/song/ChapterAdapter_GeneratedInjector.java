package com.fenlator.mvc.mine.collect.song;

/**
 * The injector of the collect-song sheet (HiltCollectSongBottomSheet); the fragment component
 * implements it. The sheet has no injected members.
 */
public interface ChapterAdapter_GeneratedInjector {
}
