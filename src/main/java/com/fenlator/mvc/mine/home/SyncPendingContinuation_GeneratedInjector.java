package com.fenlator.mvc.mine.home;

/**
 * Injects HistoryFragment2 (HiltCommonFragmentC); the fragment component implements it.
 */
public interface SyncPendingContinuation_GeneratedInjector {
  void injectHistoryFragment2(HistoryFragment2 historyFragment2);
}
