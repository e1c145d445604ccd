/*
 * One notice-screen snapshot; WaquV2NoticeViewModel raises renderVersion only when a load yields a
 * notice.
 */
package com.fenlator.mvc.mine.message.waqu

import app.notice.model.SysNoticeBean

data class WaquV2NoticeUiState(
    val loading: Boolean = false,
    val notice: SysNoticeBean? = null,
    val errorMessage: String? = null,
    val completed: Boolean = false,
    val successfulResponse: Boolean = false,
    val renderVersion: Long = 0
)
