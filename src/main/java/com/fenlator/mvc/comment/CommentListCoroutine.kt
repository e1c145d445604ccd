/*
 * Packs one comment-list page request into a suspend function object. The constructor fixes the
 * five values, and each invoke turns them into a string map and sends it through commentList on
 * NetworkModule's API service.
 */
package com.fenlator.mvc.comment

import app.network.auth.NetworkModule
import app.network2.ApiResponse
import model.PagedResult

class CommentListCoroutine(
    private val businessType: Int,
    private val businessId: Long,
    private val orderMethod: Int,
    private val pageNum: Int,
    private val pageSize: Int
) : suspend () -> ApiResponse<PagedResult?> {

    /**
     * Every value is sent as a string, so businessId 42 becomes "42". The result of commentList
     * is returned unchanged.
     */
    override suspend operator fun invoke(): ApiResponse<PagedResult?> {
        // A new map is built on each call, so invoking twice sends the same values twice.
        val params = HashMap<String, String>()
        params["businessType"] = businessType.toString()
        params["businessId"] = businessId.toString()
        params["orderMethod"] = orderMethod.toString()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        return NetworkModule.getApiService().commentList(params)
    }
}
