package installprofile

/**
 * The brand, region and site an install's stored data belongs to.
 */
data class InstallProfile(
    val brandId: String,
    val regionCode: String,
    val siteId: String
)
