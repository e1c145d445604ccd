/*
 * Closed set of destinations a notice popup can lead to, each holding only the id or URL its
 * target screen needs, while UnsupportedAction holds a reason code instead. Every case overrides
 * toString with a short label, so logs read like Detail(noticeId=7) or Vip.
 */
package com.fenlator.mvc.discover.notice

sealed interface NoticeAction {
    data class DetailAction(val noticeId: Long) : NoticeAction {
        override fun toString(): String = "Detail(noticeId=$noticeId)"
    }

    data object VipAction : NoticeAction {
        override fun toString(): String = "Vip"
    }

    /**
     * A null botId means no specific bot was chosen, and the navigator then sends 0.
     */
    data class AiChatAction(val botId: Long?) : NoticeAction {
        override fun toString(): String = "AiChat(botId=$botId)"
    }

    data class MediaAction(val businessType: Int, val businessId: Long) : NoticeAction {
        override fun toString(): String = "Media(businessType=$businessType, businessId=$businessId)"
    }

    data class WebAction(val url: String) : NoticeAction {
        override fun toString(): String = "Web(url=$url)"
    }

    data object CoinAction : NoticeAction {
        override fun toString(): String = "Coin"
    }

    /**
     * reason is a short code, such as missing_url, that gets logged before the failure toast.
     */
    data class UnsupportedAction(val reason: String) : NoticeAction {
        override fun toString(): String = "Unsupported(reason=$reason)"
    }
}
