package com.fenlator.mvc.mine.home

import androidx.lifecycle.MutableLiveData
import com.fenlator.mvc.home.bean.HomeNavListBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The favourites page's view model: the catalogue tabs (home nav), requested once per view model. */
class MineHomeViewModel : BaseViewModel() {
    val catalogues = MutableLiveData<List<HomeNavListBean>>()

    var catalogueRequested = false
}
