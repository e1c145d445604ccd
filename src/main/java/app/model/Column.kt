/*
 * Immutable settings for a section header (icon, title, a "more" button's text and icon,
 * background, text sizes, colour attributes and border) with hand-written Parcelable support,
 * where writeToParcel and the Parcel constructor must use the same field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.fenlator.R

data class Column(
    val iconRes: Int,
    val title: String,
    /** "更多"按钮文本 */
    val moreText: String = "",
    /** "更多"按钮图标 */
    val moreIcon: Int = R.drawable.ic_arrow_forward,
    /** 背景资源 */
    val backgroundRes: Int = 0,
    /** 标题字号 */
    val titleTextSize: Float = 16f,
    /** 更多按钮字号 */
    val moreTextSize: Float = 14f,
    /** 标题颜色 */
    val titleTextColorAttr: Int = android.R.attr.textColorPrimary,
    /** 更多按钮颜色 */
    val moreTextColorAttr: Int = android.R.attr.textColorSecondary,
    /** 边框宽度 */
    val borderWidth: Int = 0,
    /** 边框颜色 */
    val borderColor: Int = 0,
) : Parcelable {
    /**
     * Write order is iconRes, title, moreText, moreIcon, backgroundRes, both sizes, both colour
     * attributes, borderWidth, borderColor; any change must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconRes); parcel.writeString(title); parcel.writeString(moreText)
        parcel.writeInt(moreIcon); parcel.writeInt(backgroundRes)
        parcel.writeFloat(titleTextSize); parcel.writeFloat(moreTextSize)
        parcel.writeInt(titleTextColorAttr); parcel.writeInt(moreTextColorAttr)
        parcel.writeInt(borderWidth); parcel.writeInt(borderColor)
    }
    override fun describeContents() = 0

    /**
     * title and moreText are non-null properties, so their reads are asserted non-null.
     */
    constructor(parcel: Parcel): this(
        parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
        parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
    )
    companion object CREATOR: Parcelable.Creator<Column> {
        override fun createFromParcel(p: Parcel) = Column(p)
        override fun newArray(size: Int) = arrayOfNulls<Column>(size)
    }
}
