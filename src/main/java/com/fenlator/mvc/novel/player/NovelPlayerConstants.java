package com.fenlator.mvc.novel.player;

/**
 * Constants of the novel reader. BASE_POSITION is the pager position the reader counts from; the
 * no-op click listener of the tablet top bar reads it and nothing else.
 */
public final class NovelPlayerConstants {
    public static final int BASE_POSITION = 0;

    private NovelPlayerConstants() {
    }
}
