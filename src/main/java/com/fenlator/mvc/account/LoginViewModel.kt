/*
 * Holds LiveData for a login screen: a Boolean loading state plus loginResult and accountResult,
 * each carrying a ResourceState of AccountInfo. A_2 and B_2 are both aliases of MutableLiveData.
 */
package com.fenlator.mvc.account

import androidx.lifecycle.MutableLiveData as A_2
import androidx.lifecycle.MutableLiveData as B_2
import login.LoginBean as AccountInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import resource.ResourceState

class LoginViewModel : BaseViewModel() {

    val loading = A_2<ResourceState<Boolean>>()

    // 其余状态对象只被创建，未被使用
    init {
        A_2<Any?>()
        A_2<Any?>()
    }

    val loginResult = B_2<ResourceState<AccountInfo>>()
    val accountResult = B_2<ResourceState<AccountInfo>>()

    init {
        B_2<Any?>()
        B_2<Any?>()
    }
}
