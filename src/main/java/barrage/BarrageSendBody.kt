/*
 * Holds the parameters for sending a barrage: its time, chapter ID and content, serialized under
 * the annotated names.
 */
package barrage

import com.google.gson.annotations.SerializedName as b_2

/**
 * Description:发送弹幕的参数
 */
data class BarrageSendBody(
    @b_2("barrageTime")
    val barrageTime: Long,              //弹幕时间
    @b_2("chapterId")
    val chapterId: Long,                //章节ID
    @b_2("content")
    val content: String,                //弹幕内容
) {
    /**
     * Accepts content before chapterId and reorders them into the primary constructor, so both
     * argument orders build the same body.
     */
    constructor(barrageTime: Long, content: String, chapterId: Long) : this(barrageTime, chapterId, content)
}
