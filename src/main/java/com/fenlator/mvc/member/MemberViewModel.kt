/*
 * Member view model whose methods each build one call on NetworkModule's API service and pass it
 * to request with the LiveData field that receives its outcome. Screens observe those fields. No
 * method reads another's result, so the methods can be called in any order.
 */
package com.fenlator.mvc.member

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import login.MemberData
import app.network.auth.NetworkModule
import resource.ResourceState
import member.CoinBalance
import media.PasswordTips

class MemberViewModel : BaseViewModel() {
    val memberInfoResult = MutableLiveData<ResourceState<CoinBalance>>()
    @JvmField
    val userInfoResult = MutableLiveData<ResourceState<CoinBalance>>()

    init {
        MutableLiveData<ResourceState<Any>>()
    }

    @JvmField
    val logoffResult = MutableLiveData<ResourceState<Boolean>>()

    /** The password tips of the settings screen (SystemSetActivity shows their text). */
    @JvmField
    val passwordTipsResult = MutableLiveData<ResourceState<PasswordTips>>()

    init {
        MutableLiveData<ResourceState<Any>>()
    }

    val editAvatarResult = MutableLiveData<ResourceState<Boolean>>()
    val editInfoResult = MutableLiveData<ResourceState<Boolean>>()

    init {
        MutableLiveData<ResourceState<Any>>()
    }

    /**
     * Runs the same query as loadUserInfo but delivers into memberInfoResult, so observers of the
     * two fields are updated independently.
     */
    fun loadMemberInfo() {
        request({
            NetworkModule.getApiService().queryMemberInfo()
        }, memberInfoResult)
    }

    /** Loads the member's profile (phone and avatar) into userInfoResult. */
    fun loadUserInfo() {
        request({
            NetworkModule.getApiService().queryMemberInfo()
        }, userInfoResult)
    }

    /**
     * The reason text goes to the log-off call unchanged; the outcome arrives in logoffResult.
     */
    fun logoff(reason: String) {
        request({
            NetworkModule.getApiService().logOff(reason)
        }, logoffResult)
    }

    fun editAvatar(ossId: String) {
        request({
            val map = HashMap<String, String>()
            map["ossId"] = ossId
            NetworkModule.getApiService().editAvatar(map)
        }, editAvatarResult)
    }

    /**
     * Only non-null arguments become map entries, so callers send just the fields they pass. For
     * example, editInfo("nick", sex = 1) sends userName=nick and sex="1" and leaves signature and
     * birthday out.
     */
    fun editInfo(userName: String?, signature: String? = null, sex: Int? = null, birthday: String? = null) {
        request({
            val map = HashMap<String, String>()
            userName?.let { map["userName"] = it }
            signature?.let { map["signature"] = it }
            sex?.let { map["sex"] = it.toString() }
            birthday?.let { map["birthday"] = it }
            NetworkModule.getApiService().editMemberInfo(map)
        }, editInfoResult)
    }
}
