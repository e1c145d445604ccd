/*
 * Immutable paging state over Rec items; copyAsLoading returns a copy with isLoading set and
 * everything else unchanged.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 不可变数据类 — 分页列表
 */
data class RecList(
    val items: List<Rec> = emptyList(),
    val page: Int = 1,
    val pageSize: Int = 10,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
) : Parcelable {

    fun copyAsLoading() = copy(isLoading = true)

    /**
     * Layout is the item count, each Rec written inline, page, pageSize, then both flags as 1 or
     * 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(items.size)
        items.forEach { it.writeToParcel(out, flags) }
        out.writeInt(page); out.writeInt(pageSize)
        out.writeInt(if (hasMore) 1 else 0); out.writeInt(if (isLoading) 1 else 0)
    }
    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<RecList> {
        override fun createFromParcel(p: Parcel): RecList {
            val n = p.readInt()
            val list = ArrayList<Rec>(n)
            // Exactly n Recs are read before page and the flags, so the count must match what was
            // written.
            repeat(n) { list.add(Rec.CREATOR.createFromParcel(p)) }
            return RecList(list, p.readInt(), p.readInt(), p.readInt() != 0, p.readInt() != 0)
        }
        override fun newArray(size: Int) = arrayOfNulls<RecList>(size)
    }
}
