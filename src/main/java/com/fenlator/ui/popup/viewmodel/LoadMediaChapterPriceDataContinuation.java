/*
 * Resume state for BuyViewModel's suspending loadMediaChapterPriceData: the Object, long and int
 * fields keep that method's locals across its suspensions, label records where to continue, and
 * result receives the value the awaited call produced.
 */
package com.fenlator.ui.popup.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.ui.popup.viewmodel.BuyViewModel", f = "BuyViewModel.kt", l = {154, 158}, m = "loadMediaChapterPriceData")
public final class LoadMediaChapterPriceDataContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    long J$0;
    long J$1;
    int I$0;
    int label;
    Object result;

    final BuyViewModel viewModel;

    public LoadMediaChapterPriceDataContinuation(
            BuyViewModel buyViewModel,
            ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = buyViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label tells the re-entered method that it is resuming with this object
        // rather than starting a new call.
        this.label |= Integer.MIN_VALUE;
        return viewModel.loadMediaChapterPriceData(null, 0L, 0, 0L, this);
    }
}
