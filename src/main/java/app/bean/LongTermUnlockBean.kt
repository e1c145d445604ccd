/*
 * Describes a long-term unlock offer parsed by Gson: whether it is available, its scope options
 * and the coin prices for a chapter and for the whole. The fields are read-only in code, so their
 * values come only from the JSON or the defaults. chapterCoins, wholeCoins and isEnabled() are
 * other reads of the same fields. Equality and hashing cover all six stored fields, so a change in
 * any of them also changes the equality of a GetBuyPriceBean that holds this offer.
 */
package app.bean

import com.google.gson.annotations.SerializedName as b_2

class LongTermUnlockBean {
    @b_2("available")
    val isAvailable: Boolean = false

    @b_2("scopeOptions")
    val scopeOptions: List<String> = emptyList()

    @b_2("chapterCoinPrice")
    val chapterCoinPrice: Int = 0

    @b_2("wholeCoinPrice")
    val wholeCoinPrice: Int = 0

    /** The same as [chapterCoinPrice]. */
    val chapterCoins: Int get() = chapterCoinPrice

    /** The same as [wholeCoinPrice]. */
    val wholeCoins: Int get() = wholeCoinPrice

    /**
     * Private, so they are seen only through equals, hashCode and toString.
     */
    @b_2("ownedChapterCount")
    private val ownedChapterCount: Int = 0

    @b_2("benefitTermText")
    private val benefitTermText: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongTermUnlockBean) return false

        if (isAvailable != other.isAvailable) return false
        // Lists are compared by content and order, so the same options in a different order make
        // the offers unequal.
        if (scopeOptions != other.scopeOptions) return false
        if (chapterCoinPrice != other.chapterCoinPrice) return false
        if (wholeCoinPrice != other.wholeCoinPrice) return false
        if (ownedChapterCount != other.ownedChapterCount) return false
        if (benefitTermText != other.benefitTermText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isAvailable.hashCode()
        result = 31 * result + scopeOptions.hashCode()
        // The Int prices go straight into the hash without calling hashCode().
        result = 31 * result + chapterCoinPrice
        result = 31 * result + wholeCoinPrice
        result = 31 * result + ownedChapterCount
        result = 31 * result + benefitTermText.hashCode()
        return result
    }

    override fun toString(): String {
        return "LongTermUnlockBean(available=$isAvailable, scopeOptions=$scopeOptions, chapterCoinPrice=$chapterCoinPrice, wholeCoinPrice=$wholeCoinPrice, ownedChapterCount=$ownedChapterCount, benefitTermText=$benefitTermText)"
    }

    /** Whether the offer can be taken. */
    fun isEnabled(): Boolean = isAvailable
}
