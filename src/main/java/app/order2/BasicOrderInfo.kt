/*
 * Holds one order record for a purchased work: its identity, cover, latest chapter, purchase
 * counts and entitlement flags. It spells out value-style toString, equals and hashCode by hand.
 * Every field is a mutable var, and all are nullable except businessType, which defaults to 0.
 * equals compares every field, including the nested LastChapter through its own equals. hashCode
 * folds in the same fields in the same order, so equal records also hash alike.
 */
package app.order2

class BasicOrderInfo {
    /**
     * 业务id
     */
    var businessId: Long? = null

    /**
     * 业务名称
     */
    var businessName: String? = null

    /**
     * 业务类型
     */
    var businessType: Int = 0

    /**
     * 封面图
     */
    var coverImgUrl: String? = null

    /**
     * 创建时间
     */
    var createTime: String? = null

    /**
     * 最新的一章
     */
    var lastChapterVo: LastChapter? = null

    /**
     * 订单id
     */
    var orderId: Long? = null

    /**
     * 权限
     */
    var permission: Int? = null

    /**
     * 简介
     */
    var synopsis: String? = null

    /**
     * 交易状态
     */
    var tradeState: Int? = null

    /**
     * 已购的章节数
     */
    var purchasedChapterNum: Long? = null

    /**
     * 是否由会员覆盖
     */
    var membershipCovered: Boolean? = null

    /**
     * 是否长期解锁
     */
    var longTermUnlocked: Boolean? = null

    /**
     * 是否整部作品长期解锁
     */
    var wholeLongTermUnlocked: Boolean? = null

    /**
     * 长期解锁章节数
     */
    var longTermUnlockedChapterNum: Long? = null

    /**
     * 权益类型
     */
    var entitlementType: String? = null

    /**
     * 权益标签文案
     */
    var entitlementLabel: String? = null

    /**
     * 更新状态
     */
    var updateStatus: Int? = null

    /**
     * The output labels the type as BasicOrderInfoBean and prints each field in declaration order,
     * with null fields shown as null.
     */
    override fun toString(): String {
        return buildString {
            append("BasicOrderInfoBean(businessId=")
            append(businessId)
            append(", businessName=")
            append(businessName)
            append(", businessType=")
            append(businessType)
            append(", coverImgUrl=")
            append(coverImgUrl)
            append(", createTime=")
            append(createTime)
            append(", lastChapterVo=")
            append(lastChapterVo)
            append(", orderId=")
            append(orderId)
            append(", permission=")
            append(permission)
            append(", synopsis=")
            append(synopsis)
            append(", tradeState=")
            append(tradeState)
            append(", purchasedChapterNum=")
            append(purchasedChapterNum)
            append(", membershipCovered=")
            append(membershipCovered)
            append(", longTermUnlocked=")
            append(longTermUnlocked)
            append(", wholeLongTermUnlocked=")
            append(wholeLongTermUnlocked)
            append(", longTermUnlockedChapterNum=")
            append(longTermUnlockedChapterNum)
            append(", entitlementType=")
            append(entitlementType)
            append(", entitlementLabel=")
            append(entitlementLabel)
            append(", updateStatus=")
            append(updateStatus)
            append(")")
        }
    }

    /**
     * Each field is compared in declaration order with Kotlin's null-safe ==, where two nulls are
     * equal and null against a value is not. Because every field is a var, changing one changes
     * both equality and hash, so keep instances unchanged while they act as hash keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicOrderInfo) return false

        if (businessId != other.businessId) return false
        if (businessName != other.businessName) return false
        if (businessType != other.businessType) return false
        if (coverImgUrl != other.coverImgUrl) return false
        if (createTime != other.createTime) return false
        if (lastChapterVo != other.lastChapterVo) return false
        if (orderId != other.orderId) return false
        if (permission != other.permission) return false
        if (synopsis != other.synopsis) return false
        if (tradeState != other.tradeState) return false
        if (purchasedChapterNum != other.purchasedChapterNum) return false
        if (membershipCovered != other.membershipCovered) return false
        if (longTermUnlocked != other.longTermUnlocked) return false
        if (wholeLongTermUnlocked != other.wholeLongTermUnlocked) return false
        if (longTermUnlockedChapterNum != other.longTermUnlockedChapterNum) return false
        if (entitlementType != other.entitlementType) return false
        if (entitlementLabel != other.entitlementLabel) return false
        if (updateStatus != other.updateStatus) return false

        return true
    }

    /**
     * Starts from businessId's hash and folds in each later field as 31 * result + hash, where a
     * null field's hash is 0 and Int overflow wraps silently. Example: with only businessType = 2
     * set, result stays 0 through businessName, becomes 2 at businessType, and is then multiplied
     * by 31 for each of the 15 fields that follow.
     */
    override fun hashCode(): Int {
        var result = businessId.hashCode()
        result = 31 * result + businessName.hashCode()
        // businessType is a non-null Int, so its value is added directly instead of through
        // hashCode().
        result = 31 * result + businessType
        result = 31 * result + coverImgUrl.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + lastChapterVo.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + permission.hashCode()
        result = 31 * result + synopsis.hashCode()
        result = 31 * result + tradeState.hashCode()
        result = 31 * result + purchasedChapterNum.hashCode()
        result = 31 * result + membershipCovered.hashCode()
        result = 31 * result + longTermUnlocked.hashCode()
        result = 31 * result + wholeLongTermUnlocked.hashCode()
        result = 31 * result + longTermUnlockedChapterNum.hashCode()
        result = 31 * result + entitlementType.hashCode()
        result = 31 * result + entitlementLabel.hashCode()
        result = 31 * result + updateStatus.hashCode()
        return result
    }
}
