/*
 * A notice made Parcelable by hand: writeToParcel writes its fields in one fixed order and the
 * private creator behind CREATOR reads them back in exactly that order, so any field change must
 * be made in both places.
 */
package com.fenlator.mvc.discover.notice

import android.os.Parcel
import android.os.Parcelable

data class NoticePopup(
    val noticeId: Long,
    val coverImg: String,
    val title: String,
    val subjectClass: Int,
    val businessType: Int?,
    val objectId: Long?,
    val url: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticePopup> = NoticePopupCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(noticeId)
        out.writeString(coverImg)
        out.writeString(title)
        out.writeInt(subjectClass)
        // Nullable values are preceded by a 0/1 presence flag
        if (businessType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(businessType)
        }
        if (objectId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(objectId)
        }
        // url goes last and may be null, which writeString accepts.
        out.writeString(url)
    }

    private class NoticePopupCreator : Parcelable.Creator<NoticePopup> {
        override fun createFromParcel(parcel: Parcel): NoticePopup {
            val noticeId: Long = parcel.readLong()
            val coverImg: String? = parcel.readString()
            val title: String? = parcel.readString()
            val subjectClass: Int = parcel.readInt()
            // Any nonzero flag means the next int is the value: 1 then 7 gives 7, a lone 0 gives
            // null.
            val businessType: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val objectId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
            // coverImg and title were written non-null, so the !! expects a parcel written by
            // writeToParcel.
            return NoticePopup(
                noticeId = noticeId,
                coverImg = coverImg!!,
                title = title!!,
                subjectClass = subjectClass,
                businessType = businessType,
                objectId = objectId,
                url = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NoticePopup?> = arrayOfNulls(size)
    }
}

/** A notice as the main page's posted task names it. */
typealias Notice = NoticePopup
