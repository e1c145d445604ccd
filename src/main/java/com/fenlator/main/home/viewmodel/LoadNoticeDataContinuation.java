/*
 * Resume point for MainViewModel's notice loading: it records the resumed value and calls
 * refreshNotices(false, this) so the suspend function continues from its saved state.
 */
package com.fenlator.main.home.viewmodel;


@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.main.home.viewmodel.MainViewModel", f = "MainViewModel.kt", l = {207, 127, 131}, m = "loadNoticeData$app_huafmCnProdRelease")
public final class LoadNoticeDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  boolean Z$0;
  Object L$0;
  Object L$1;
  Object L$2;
  int label;
  Object result;
  final MainViewModel viewModel;

  public LoadNoticeDataContinuation(MainViewModel model, kotlin.coroutines.Continuation<Object> completion) {
    super(completion);
    this.viewModel = model;
  }

  @Override
  public Object invokeSuspend(Object obj) {
    this.result = obj;
    // Marks a resumption so refreshNotices continues from the state saved in these fields.
    this.label |= Integer.MIN_VALUE;
    return viewModel.refreshNotices(false, this);
  }
}
