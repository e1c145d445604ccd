package com.fenlator.mvc.discover.ranking;

/**
 * Type that the ranking fragment's generated component is cast to. It declares no methods.
 */
public interface RankingFragmentInjector {
}
