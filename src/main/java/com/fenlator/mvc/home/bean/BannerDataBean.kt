/*
 * Holds one banner's display and redirect fields, each nullable and defaulting to null so a banner
 * can be built from partial data; the secondary constructor maps page-banner arguments onto them,
 * storing status as type and leaving clickNum null.
 */
package com.fenlator.mvc.home.bean

/**
 * As a data class, equality, hashing and copy use all nine primary properties.
 */
data class BannerDataBean(
    val bannerId: Long? = null,
    val businessType: Int? = null,
    val clickNum: Int? = null,
    val imgUrl: String? = null,
    val redirectObjectId: Long? = null,
    val redirectType: String? = null,
    val redirectUrl: String? = null,
    val title: String? = null,
    val type: Int? = null
) {
    /**
     * Prints each primary property by name, with absent values shown as null.
     */
    override fun toString(): String {
        return "BannerDataBean(bannerId=$bannerId, businessType=$businessType, clickNum=$clickNum, imgUrl=$imgUrl, redirectObjectId=$redirectObjectId, redirectType=$redirectType, redirectUrl=$redirectUrl, title=$title, type=$type)"
    }

    /** A banner as the coin page builds it from a page banner. */
    constructor(id: Long?, businessType: Int?, image: String?, redirectId: Long?, redirectType: String?, redirectUrl: String?, title: String?, status: Int?) :
        this(bannerId = id, businessType = businessType, imgUrl = image, redirectObjectId = redirectId, redirectType = redirectType,
            redirectUrl = redirectUrl, title = title, type = status)
}
