/*
 * Wraps a keyword list response for Gson, mapping "code" to a private field and the "data" array
 * to keywords, with value equality over both.
 */
package app.keyword

import com.google.gson.annotations.SerializedName

/**
 * 关键词列表数据类
 */
class KeywordListData {
    @SerializedName("code")
    private val code = 0

    /**
     * Starts as an empty list when built through the no-argument constructor.
     */
    @SerializedName("data")
    val keywords: List<KeywordData> = listOf()

    override fun toString(): String {
        return "KeywordListData(code=" + code + ", keywords=" + keywords + ")"
    }

    /**
     * An empty keywords list hashes to 1, so code 0 with no keywords gives 0*31+1 = 1.
     */
    override fun hashCode(): Int {
        var result = code
        result = result * 31 + keywords.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeywordListData) return false
        if (code != other.code) return false
        // Lists compare element by element through KeywordData.equals.
        if (keywords != other.keywords) return false
        return true
    }
}
