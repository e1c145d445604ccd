package com.fenlator.mvc.discover.recommend.song;

/**
 * Type that the recommended songs fragment's generated component is cast to. It declares no methods.
 */
public interface RecommendSongFragmentInjector {
}
