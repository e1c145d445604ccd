package com.fenlator.mvc.search

import app.network.auth.NetworkModule

suspend fun searchGuessV2Coroutine(businessType: Int?, pageNum: Int, pageSize: Int): Any? {
    val params = HashMap<String, String>()
    // A null businessType is left out of the query entirely.
    businessType?.let { params["businessType"] = it.toString() }
    params["pageNum"] = pageNum.toString()
    params["pageSize"] = pageSize.toString()
    return NetworkModule.getApiService().getSearchGuess(params)
}
