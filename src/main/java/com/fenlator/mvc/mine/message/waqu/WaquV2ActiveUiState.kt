/*
 * Holds what the activity list screen shows at one moment.
 */
package com.fenlator.mvc.mine.message.waqu

import app.notice.model.SysNoticePublicBean

data class WaquV2ActiveUiState(
    val loading: Boolean = false,
    val items: List<SysNoticePublicBean> = emptyList(),
    val errorMessage: String? = null
)
