package model

import region.RegionConfig

/**
 * Envelope of GET /v3/config/app.
 */
data class AppConfigResponse(
    val code: Int = 0,
    val msg: String? = null,
    val data: RegionConfig? = null
)
