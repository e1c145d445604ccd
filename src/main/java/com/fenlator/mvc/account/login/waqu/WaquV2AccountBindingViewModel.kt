package com.fenlator.mvc.account.login.waqu

import androidx.lifecycle.T_2
import apiresult.ApiResult
import com.fenlator.mvc.account.LoginApi
import com.fenlator.net.NetResultHelper
import request.BindRequest
import top.lanrolia.common.AppContainer

class WaquV2AccountBindingViewModel : T_2() {
    /**
     * Success needs code 200 and a body flag that is not false; a null flag counts as success.
     */
    suspend fun bindAccount(account: String, code: String): ApiResult<Unit> {
        val response = try {
            LoginApi.getApi().bindAccount(BindRequest(account, code))
        } catch (throwable: Throwable) {
            val error = NetResultHelper.fromThrowable(throwable)
            // A failure never reports the success code.
            val errorCode = if (error.a != AppContainer.getInstance().apiCaller.successCode) error.a else Int.MIN_VALUE
            return ApiResult(errorCode, null, error.b)
        }
        return if (response.a() == 200 && response.b() != false) {
            ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
        } else {
            // Same substitution as the thrown-error path, so callers can test the code alone.
            val errorCode = if (response.a() != AppContainer.getInstance().apiCaller.successCode) response.a() else Int.MIN_VALUE
            ApiResult(errorCode, null, response.d())
        }
    }
}
