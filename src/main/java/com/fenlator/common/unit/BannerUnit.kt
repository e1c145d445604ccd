package com.fenlator.common.unit

/** The column banner unit: the small banner row, whose page clicks open the banner. */
typealias BannerUnit = MinBannerUnit
