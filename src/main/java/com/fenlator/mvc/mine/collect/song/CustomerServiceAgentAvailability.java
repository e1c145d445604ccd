package com.fenlator.mvc.mine.collect.song;

/**
 * The type HiltCollectSongBottomSheet casts the sheet to when it injects it:
 * {@link CollectSongBottomSheet} implements it.
 */
public interface CustomerServiceAgentAvailability {
}
