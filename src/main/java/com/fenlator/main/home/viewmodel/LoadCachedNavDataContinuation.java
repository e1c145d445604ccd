/*
 * Resume point for MainViewModel's cached nav data loading: it saves the result of a suspension
 * and re-enters refreshNavItems with itself as the continuation.
 */
package com.fenlator.main.home.viewmodel;


import java.util.List;

import nav.NavItem;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.main.home.viewmodel.MainViewModel", f = "MainViewModel.kt", l = 90, m = "loadCachedOrDefaultNavData")
public final class LoadCachedNavDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  Object L$0;
  int label;
  Object result;
  final MainViewModel viewModel;

  public LoadCachedNavDataContinuation(MainViewModel model, kotlin.coroutines.Continuation<Object> completion) {
    super(completion);
    this.viewModel = model;
  }

  @Override
  public Object invokeSuspend(Object obj) {
    this.result = obj;
    // Setting the sign bit tells the suspend function it is being resumed with this continuation,
    // not called fresh.
    this.label |= Integer.MIN_VALUE;
    MainViewModel model = viewModel;
    List<NavItem> defaultNavItems = MainViewModel.Companion.getTabs();
    return model.refreshNavItems(this);
  }
}
