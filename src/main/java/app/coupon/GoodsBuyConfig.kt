/*
 * Carries optional payment texts and pictures: pay tips, a bean remark, then matching vip and svip
 * groups of picture URL, remark, guide title and picture text.
 */
package app.coupon

data class GoodsBuyConfig(
    val payTips: String? = null,
    val beanPayRemark: String? = null,
    val vipPicUrl: String? = null,
    val vipPayRemark: String? = null,
    val vipGuideTitle: String? = null,
    val vipPicText: String? = null,
    val svipPicUrl: String? = null,
    val svipPayRemark: String? = null,
    val svipGuideTitle: String? = null,
    val svipPicText: String? = null
) {
    /**
     * Labels its output GoodsBuyConfigBean rather than the class name.
     */
    override fun toString(): String =
        "GoodsBuyConfigBean(payTips=$payTips, beanPayRemark=$beanPayRemark, vipPicUrl=$vipPicUrl, " +
            "vipPayRemark=$vipPayRemark, vipGuideTitle=$vipGuideTitle, vipPicText=$vipPicText, " +
            "svipPicUrl=$svipPicUrl, svipPayRemark=$svipPayRemark, svipGuideTitle=$svipGuideTitle, " +
            "svipPicText=$svipPicText)"
}
