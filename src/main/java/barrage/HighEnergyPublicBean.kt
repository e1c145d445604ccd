package barrage

/**
 * Description:高能公示
 */
data class HighEnergyPublicBean(
    val btnText:String? = null,
    val isOpen:Boolean? = null,
    val picUrl:String? = null,
    val subTitle:String? = null,
    val title:String? = null
)
