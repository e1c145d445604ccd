/*
 * Holds a purchase-price response that Gson fills from the JSON keys named in each field's
 * annotation. Absent keys keep the defaults, which are empty strings, false and 0. Several fields
 * are private and show up only in equals, hashCode and toString. The read-only properties and
 * current() expose the public prices and the nested long-term unlock offer under other names.
 * Equality and hashing compare all twelve stored fields, including the nested beans.
 */
package app.bean

import com.google.gson.annotations.SerializedName as b_2

class GetBuyPriceBean {
    @b_2("currentEpisodePrice")
    var currentEpisodePrice: String = ""
    @b_2("discountPrice")
    private var discountPrice: String = ""
    @b_2("allEpisodePrice")
    var allEpisodePrice: String = ""
    @b_2("expirationDate")
    var expirationDate: String = ""
    @b_2("allEpisodeDiscountPrice")
    private var allEpisodeDiscountPrice: String = ""
    @b_2("discountSwitch")
    private var discountSwitch = false

    @b_2("accessSource")
    private var accessSource: String = ""

    /**
     * Bound to the JSON key memberCovered; the is prefix exists only on the Kotlin side, which is
     * why toString labels it memberCovered.
     */
    @b_2("memberCovered")
    var isMemberCovered = false


    @b_2("ownedScope")
    private var ownedScope: String = ""

    @b_2("memberIdentity")
    private var memberIdentity = 0

    /**
     * Stays null when the response has no such key; current() and coinPrice both return this same
     * reference.
     */
    @b_2("longTermUnlock")
    var longTermUnlock: LongTermUnlockBean? = null

    /** The purchase limit (which of chapter and whole may be bought), when there is one. */
    @b_2("buyLimit")
    var buyLimit: BuyLimitBean? = null

    /** The same as [allEpisodePrice]. */
    val wholePrice: String get() = allEpisodePrice

    /** The same as [currentEpisodePrice]. */
    val chapterPrice: String get() = currentEpisodePrice

    /** The coin prices of this offer: the long-term unlock's chapter and whole-book coin counts. */
    val coinPrice: LongTermUnlockBean? get() = longTermUnlock


    /**
     * Compares every stored field, private ones included, so two responses that differ only in a
     * hidden field such as ownedScope are unequal; the derived getters need no check since they
     * only mirror stored fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetBuyPriceBean) return false

        if (currentEpisodePrice != other.currentEpisodePrice) return false
        if (discountPrice != other.discountPrice) return false
        if (allEpisodePrice != other.allEpisodePrice) return false
        if (expirationDate != other.expirationDate) return false
        if (allEpisodeDiscountPrice != other.allEpisodeDiscountPrice) return false
        if (discountSwitch != other.discountSwitch) return false
        if (accessSource != other.accessSource) return false
        if (isMemberCovered != other.isMemberCovered) return false
        if (ownedScope != other.ownedScope) return false
        if (memberIdentity != other.memberIdentity) return false
        if (longTermUnlock != other.longTermUnlock) return false
        if (buyLimit != other.buyLimit) return false

        return true
    }

    /**
     * Folds the same twelve fields, in the same order as equals, with the usual 31 multiplier, so
     * equal beans hash alike; a field added to one of the two methods must be added to the other.
     */
    override fun hashCode(): Int {
        var result = currentEpisodePrice.hashCode()
        result = 31 * result + discountPrice.hashCode()
        result = 31 * result + allEpisodePrice.hashCode()
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + allEpisodeDiscountPrice.hashCode()
        result = 31 * result + discountSwitch.hashCode()
        result = 31 * result + accessSource.hashCode()
        result = 31 * result + isMemberCovered.hashCode()
        result = 31 * result + ownedScope.hashCode()
        // memberIdentity is already an Int, so it is added as is instead of through hashCode().
        result = 31 * result + memberIdentity
        // A missing nested bean contributes 0 here and in the next step.
        result = 31 * result + (longTermUnlock?.hashCode() ?: 0)
        result = 31 * result + (buyLimit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetBuyPriceBean(currentEpisodePrice=$currentEpisodePrice, discountPrice=$discountPrice, allEpisodePrice=$allEpisodePrice, expirationDate=$expirationDate, allEpisodeDiscountPrice=$allEpisodeDiscountPrice, discountSwitch=$discountSwitch, accessSource=$accessSource, memberCovered=$isMemberCovered, ownedScope=$ownedScope, memberIdentity=$memberIdentity, longTermUnlock=$longTermUnlock, buyLimit=$buyLimit)"
    }

    /** The long-term unlock offer of this price. */
    fun current(): LongTermUnlockBean? = longTermUnlock
}
