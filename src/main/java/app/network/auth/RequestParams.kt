/*
 * Carries optional texts, string resource ids and a flag code together as one immutable value.
 */
package app.network.auth

data class RequestParams(
    val tipsText: String? = null,
    val leftText: String? = null,
    val rightText: String? = null,
    val flagCode: Int = -10001,
    val leftTextResId: Int = 0,
    val rightTextResId: Int = 0
) {
    companion object {
        /**
         * create leaves every text null and sets only the two resource ids and the flag code;
         * otherwise flagCode defaults to -10001 and the ids to 0.
         */
        @JvmStatic
        fun create(leftTextResId: Int, rightTextResId: Int, flagCode: Int): RequestParams = RequestParams(
            flagCode = flagCode,
            leftTextResId = leftTextResId,
            rightTextResId = rightTextResId
        )
    }
}
