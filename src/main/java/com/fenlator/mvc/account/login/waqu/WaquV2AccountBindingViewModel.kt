/*
 * View model that binds an account to a verification code through LoginApi and turns the outcome
 * into an ApiResult. A thrown exception is mapped by NetResultHelper into a code and message. A
 * response counts as success only when its code is 200 and its data is not false, which yields the
 * caller's success code with Unit.
 */
package com.fenlator.mvc.account.login.waqu

import androidx.lifecycle.ViewModel
import apiresult.ApiResult
import com.fenlator.mvc.account.LoginApi
import com.fenlator.net.NetResultHelper
import bind.BindAccountBody
import top.lanrolia.common.AppContainer

class WaquV2AccountBindingViewModel : ViewModel() {
    suspend fun bindAccount(account: String, code: String): ApiResult<Unit> {
        val response = try {
            LoginApi.api.bindAccount(BindAccountBody(account, code))
        } catch (throwable: Throwable) {
            val error = NetResultHelper.fromThrowable(NetResultHelper, throwable)
            // A failure never reports the success code.
            val errorCode = if (error.code != AppContainer.getInstance().apiCaller.successCode) error.code else Int.MIN_VALUE
            return ApiResult(errorCode, null, error.msg)
        }
        // Only an explicit false is rejected, so a null data with code 200 still counts as
        // success.
        return if (response.code == 200 && response.data != false) {
            ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
        } else {
            val errorCode = if (response.code != AppContainer.getInstance().apiCaller.successCode) response.code else Int.MIN_VALUE
            ApiResult(errorCode, null, response.msg)
        }
    }
}
