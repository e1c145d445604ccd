/*
 * Sends a read-mark request for one message type and object id, and ignores both the result and
 * any thrown error.
 */
package com.fenlator.mvc.mine.message

import app.network.auth.NetworkModule

class MarkMessageReadJob(
    private val type: Int,
    private val objectId: Long
) {
    suspend fun run() {
        runCatching { NetworkModule.getApiService().readMessage(type, objectId) }
    }
}
