/*
 * Describes one payment channel with mutable selection and enable flags. A secondary constructor
 * leaves the config id null, and isEnabled and isChecked read and write the same backing flags.
 */
package app.coupon

/**
 * Every property is a constructor var, so flipping isSelected or isEnable, directly or through an
 * alias, alters equals and hashCode.
 */
data class GoodsPayChannel(
    var type: Int? = null,
    var channelName: String? = null,
    var configId: Long? = null,
    var payMethod: String? = null,
    var isSelected: Boolean = false,
    var isEnable: Boolean = true
) {
    override fun toString(): String =
        "GoodsPayChannelBean(type=$type, channelName=$channelName, configId=$configId, " +
            "payMethod=$payMethod, isSelected=$isSelected, isEnable=$isEnable)"

    /** A channel listed without a config id. */
    constructor(type: Int?, channelName: String?, payMethod: String?, isChecked: Boolean, isEnabled: Boolean) :
        this(type, channelName, null, payMethod, isChecked, isEnabled)

    /** The same flags as [isEnable] and [isSelected]. */
    var isEnabled: Boolean
        get() = isEnable
        set(value) { isEnable = value }
    var isChecked: Boolean
        get() = isSelected
        set(value) { isSelected = value }
}
