/*
 * Resume state for BuyViewModel's suspending loadProductListFromNetwork: the Object and int fields
 * keep that method's locals across its suspensions, label records where to continue, and result
 * receives the value the awaited call produced.
 */
package com.fenlator.ui.popup.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.ui.popup.viewmodel.BuyViewModel", f = "BuyViewModel.kt", l = {425, 427, 508}, m = "loadProductListFromNetwork")
public final class LoadProductListFromNetworkContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int I$0;
    int label;
    Object result;

    final BuyViewModel viewModel;

    public LoadProductListFromNetworkContinuation(
            BuyViewModel buyViewModel,
            ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = buyViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters through the static form, which takes the view model explicitly along with this
        // continuation.
        return BuyViewModel.loadProductListFromNetwork(viewModel, 0, this);
    }
}
