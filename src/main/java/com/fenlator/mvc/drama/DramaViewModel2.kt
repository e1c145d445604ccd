/*
 * ViewModel that only declares LiveData holders, each wrapping a ResourceState, for home pages,
 * detail info, guesses, replies, comments and column items; nothing in it fills them.
 */
package com.fenlator.mvc.drama

import androidx.lifecycle.MutableLiveData
import com.fenlator.mvc.home.bean.HomeInfoBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import app.media2.GuessYouKeBean
import app.media2.MediaBean
import reply.ReplyResult
import resource.ResourceState

class DramaViewModel2 : BaseViewModel() {
    /**
     * 分页查询数据
     */
    val homeInfoLiveData = MutableLiveData<ResourceState<HomeInfoBean>>()

    /**
     * 获取内容详情
     */
    val resultLiveData = MutableLiveData<ResourceState<MediaBean?>>()

    /**
     * 获取猜你喜欢列表
     */
    val guessYouLiveData = MutableLiveData<ResourceState<GuessYouKeBean>>()

    val replyResultLiveData = MutableLiveData<ResourceState<ReplyResult>>()

    /**
     * 发布评论
     */
    val saveCommentLiveData = MutableLiveData<ResourceState<Any?>>()
    val saveCommentResultLiveData = MutableLiveData<ResourceState<Any?>>()

    /**
     * Items are typed as Any, so observers must check each element's type.
     */
    val homeColumnItemsLiveData = MutableLiveData<ResourceState<List<Any>>>()
}
