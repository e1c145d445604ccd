/*
 * Keeps four counts as strings, and its companion offers a way to zero three of them.
 */
package app.model2

data class MessageCountBean(
    val activityCount: String?=null,
    val commentCount: String?=null,
    val likeCount: String?=null,
    val mailCount: String?=null
){
    companion object{
        /**
         * Returns a new instance with the activity, comment and like counts set to "0" while
         * keeping mailCount. Because it is declared in the companion, it can only be called where
         * the companion is in scope.
         */
        fun MessageCountBean.resetCounts(): MessageCountBean {
            return MessageCountBean(activityCount = "0", commentCount = "0", likeCount = "0", mailCount = this.mailCount)
        }

    }

}
