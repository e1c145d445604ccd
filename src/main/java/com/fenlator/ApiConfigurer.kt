/*
 * Fills an ApiCaller.Config with the response key names for code, message and data, and marks 200
 * as the success code.
 */
package com.fenlator

import top.lanrolia.common.net.ApiCaller

object ApiConfigurer : (ApiCaller.Config) -> Unit {
    override fun invoke(config: ApiCaller.Config) {
        with(config) {
            successCodeKey = listOf("code")
            successMsgKey = listOf("message", "msg")
            successDataKey = listOf("data", "result")
            successCode = 200
        }
    }
}
