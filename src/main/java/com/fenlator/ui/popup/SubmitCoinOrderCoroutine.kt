/*
 * Places a coin unlock order for the popup and reacts to the result. The order call runs on the IO
 * dispatcher. Success shows a long-term or a single unlock toast, reports true through
 * jiesuoCallBack and dismisses the popup. Failures branch by the response code and message.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.ui.popup.viewmodel.placeOrderByCoinCoroutine
import com.fenlator.ui.popup.PlayDramaUseCoinPopup.Companion.isInsufficientCoinMessage
import app.coupon.PlaceOrderBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlayDramaUseCoinPopup.submitCoinOrderCoroutine(placeOrderBody: PlaceOrderBody) {
    try {
        val viewModel = buyViewModelOf(this)
        // Only the view model call leaves the main thread; the rest resumes in the caller's
        // context.
        val responseList = withContext(Dispatchers.IO) {
            viewModel.placeOrderByCoinCoroutine(context, placeOrderBody)
        }
        if (responseList != null && responseList.isSuccess) {
            ToastUtils2.logInfo(logTag)
            val text: String =
                if (isLongTermUnlock()) {
                    context.getString(R.string.changqitongzhi)
                } else {
                    context.getString(R.string.jiesousuccess)
                }
            ToastUtils2.showToast(text)
            jiesuoCallBack?.invoke(true)
            dismiss()
        } else {
            ToastUtils2.logDebug(logTag)
            // Code 3007 shows the consumer_closed text, yet still reports true and dismisses, as
            // on success.
            if (responseList != null && responseList.code == 3007) {
                val text: String = context.getString(R.string.consumer_closed)
                ToastUtils2.showToast(text)
                jiesuoCallBack?.invoke(true)
                dismiss()
            } else if (isInsufficientCoinMessage(responseList?.code, responseList?.message)) {
                showCoinPurchase()
            } else {
                val text: String = responseList?.message ?: context.getString(R.string.coinxiadanfalil)
                ToastUtils2.showToast(text)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception ends in a toast with its message and is not rethrown.
        ToastUtils2.logDebug(logTag)
        val text: String = context.getString(2131953900, e.message ?: "")
        ToastUtils2.showToast(text)
    }
}
