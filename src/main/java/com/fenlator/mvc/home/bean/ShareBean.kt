/*
 * Holds share details for a business: name, title, description, site URL and cover image.
 */
package com.fenlator.mvc.home.bean

data class ShareBean(
	val businessId: Long? = null,
	val businessName: String? = null,
	val coverImgOssId: Long? = null,
	val coverImgUrl: String? = null,
	val siteDesc: String? = null,
	val siteTitle: String? = null,
	val siteUrl: String? = null
)
