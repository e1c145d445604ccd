/*
 * Resume point for MainViewModel's nav loading: on resume it stores the result, marks itself as
 * resumed and calls fetchNavItems again with itself.
 */
package com.fenlator.main.home.viewmodel;


@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.main.home.viewmodel.MainViewModel", f = "MainViewModel.kt", l = {70, 75, 78}, m = "loadNavData")
public final class LoadNavDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  Object L$0;
  Object L$1;
  int label;
  Object result;
  final MainViewModel viewModel;

  public LoadNavDataContinuation(MainViewModel model, kotlin.coroutines.Continuation<Object> completion) {
    super(completion);
    this.viewModel = model;
  }

  @Override
  public Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit marks a resumption so fetchNavItems reuses this continuation's saved state.
    this.label |= Integer.MIN_VALUE;
    return viewModel.fetchNavItems(this);
  }
}
