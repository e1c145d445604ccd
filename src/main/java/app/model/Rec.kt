/*
 * Mutable parcelable record of an id and three nullable strings; writeToParcel and the Parcel
 * constructor share one order, and writeString/readString carry nulls through.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Rec(var id: Int, var title: String?, var author: String?, var envelopePic: String?): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id); parcel.writeString(title)
        parcel.writeString(author); parcel.writeString(envelopePic)
    }
    override fun describeContents() = 0
    constructor(parcel: Parcel): this(
        parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
    )
    companion object CREATOR: Parcelable.Creator<Rec> {
        // RecList calls this to read each item inline.
        override fun createFromParcel(p: Parcel) = Rec(p)
        override fun newArray(size: Int) = arrayOfNulls<Rec>(size)
    }
}
