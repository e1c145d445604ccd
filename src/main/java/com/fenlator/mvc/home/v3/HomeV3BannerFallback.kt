package com.fenlator.mvc.home.v3

private const val HOME_V3_DISCOVER_BUSINESS_TYPE = 0
private const val HOME_V3_BANNER_CAROUSEL = "banner_carousel"
private const val HOME_V3_FALLBACK_BANNER_COLUMN_ID = -2_030_000_000_000_200_000L

// Makes sure the list starts with a renderable banner carousel: a leading carousel without usable
// images is replaced by the fallback, any other first column gets the fallback put in front of it.
fun applyHomeV3BannerFallback(columns: List<HomeV3Column>, fallback: HomeV3Column): List<HomeV3Column> {
    val firstColumn = columns.firstOrNull()
    return when {
        firstColumn != null && firstColumn.isRenderableBannerCarousel -> columns
        // A leading carousel with no usable image is replaced rather than kept behind the
        // fallback, so the list never starts with two carousels.
        firstColumn != null && firstColumn.isBannerCarousel -> listOf(fallback) + columns.drop(1)
        else -> listOf(fallback) + columns
    }
}

internal fun List<HomeV3Column>.hasRenderableTopBanner(): Boolean =
    firstOrNull()?.isRenderableBannerCarousel == true

// Uses the page's first column when it is a renderable carousel, otherwise builds one from the page banners.
fun resolveHomeV3BannerColumn(page: HomeV3PageData): HomeV3Column? {
    // Only the first effective column is checked. A carousel further down is never picked up here.
    val backendBanner = page.effectiveColumns().firstOrNull()?.takeIf { it.isRenderableBannerCarousel }
    if (backendBanner != null) {
        return backendBanner
    }
    // Banners with a blank image are dropped. If none remain, there is no banner column.
    val banners = page.banners.filter { !it.image().isBlank() }
    if (banners.isEmpty()) {
        return null
    }
    return HomeV3Column(
        columnId = HOME_V3_FALLBACK_BANNER_COLUMN_ID,
        title = "",
        businessType = HOME_V3_DISCOVER_BUSINESS_TYPE,
        displayModeKey = HOME_V3_BANNER_CAROUSEL,
        sourceType = HOME_V3_BANNER_CAROUSEL,
        bannerData = banners
    )
}

private val HomeV3Column.isBannerCarousel: Boolean
    get() = effectiveSourceType() == HOME_V3_BANNER_CAROUSEL

/**
 * Needs at least one banner with a non-blank image. A null or empty list fails.
 */
private val HomeV3Column.isRenderableBannerCarousel: Boolean
    get() = isBannerCarousel && !bannerData.isNullOrEmpty() && bannerData.any { !it.image().isBlank() }
