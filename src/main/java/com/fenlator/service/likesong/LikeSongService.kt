package com.fenlator.service.likesong

import top.lanrolia.common.net.ApiResponse

/**
 * One like (or unlike) request, which NetResultHelper.likeSong runs on the IO dispatcher.
 */
fun interface LikeSongService {
    suspend fun likeSong(): ApiResponse<*>
}
