/*
 * Maps one notice from JSON by its Gson field names and keeps its read state as a string. Every
 * field is nullable with an empty or zero default. Because every parameter has a default, a
 * no-argument constructor also exists.
 */
package app.notice2

import com.google.gson.annotations.SerializedName as b_2

data class NoticeBean(
    @b_2("params")
    var params: String? = "",
    @b_2("noticeId")
    var noticeId: Long? = 0,
    @b_2("noticeTitle")
    var noticeTitle: String? = "",
    @b_2("noticeType")
    var noticeType: String? = "",
    @b_2("noticeContent")
    var noticeContent: String? = "",
    @b_2("status")
    var status: String? = "",
    @b_2("remark")
    var remark: String? = "",
    @b_2("synopsis")
    var synopsis: String? = "",
    @b_2("noticeTypeName")
    var noticeTypeName: String? = "",
    @b_2("isOpenWindow")
    var isOpenWindow: Int? = 0,
    @b_2("subjectClass")
    var subjectClass: Int? = 0,
    @b_2("redirectUrl")
    var redirectUrl: String? = "",
    @b_2("coverImg")
    var coverImg: String? = "",
    @b_2("logoImg")
    var logoImg: String? = "",
    @b_2("dramaId")
    var dramaId: String? = "",
    @b_2("isRead")
    var isRead: String? = "",
    @b_2("releaseTime")
    var releaseTime: Long? = 0,
    @b_2("createTime")
    var createTime: String? = ""
){
    /**
     * Sets isRead to the text "true"; since isRead is a String, readers compare text rather than a
     * Boolean.
     */
    fun markAsRead(){
        isRead = "true"
    }
}
