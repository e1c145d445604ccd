package com.fenlator.mvc.comment

import app.network.auth.NetworkModule

class CommentListCoroutine(
    private val businessType: Int,
    private val businessId: Long,
    private val orderMethod: Int,
    private val pageNum: Int,
    private val pageSize: Int
) {

    /**
     * Every value is sent as a string, so businessId 42 becomes "42". The result of commentList
     * is returned unchanged, typed as Any?.
     */
    suspend operator fun invoke(): Any? {
        val params = HashMap<String, String>()
        params["businessType"] = businessType.toString()
        params["businessId"] = businessId.toString()
        params["orderMethod"] = orderMethod.toString()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        return NetworkModule.getApiService().commentList(params)
    }
}
