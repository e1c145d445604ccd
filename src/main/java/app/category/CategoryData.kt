/*
 * Holds one category row that Gson fills and that Android passes between components as a
 * Parcelable. Gson uses the no-argument constructor and keeps the field defaults for any key
 * missing from the JSON. CREATOR rebuilds a row through the six-argument constructor, which sets
 * every field. writeToParcel and createFromParcel must use the same field order. equals, hashCode
 * and toString cover all six fields, so two rows are equal only when every field matches.
 */
package app.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 栏目
 */
class CategoryData() : Parcelable {
    @SerializedName("categoryId")
    var classId: Long = 0L
    @SerializedName("categoryName")
    var className: String? = ""
    @SerializedName("totalCount")
    var totalCount: Long = 0L
    /**
     * The selection flag takes part in equals and hashCode, so toggling it changes whether two
     * rows compare equal and which hash bucket a row falls in.
     */
    @SerializedName("isSelect")
    var isSelect: Boolean = false
    //父栏目名称
    var parentName: String? = null
    //父栏目ID
    var parentId: Long = 0L

    /**
     * Reads the fields in exactly the order writeToParcel writes them: long, string, long,
     * boolean, string, long. Changing one side without the other shifts and misreads every later
     * field.
     */
    companion object CREATOR : Parcelable.Creator<CategoryData> {
        override fun createFromParcel(parcel: Parcel): CategoryData {
            return CategoryData(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readBoolean(),
                parcel.readString(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CategoryData?> {
            // Returns an array of the requested size with every slot null, for the Parcelable
            // framework to fill.
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(classId)
        dest.writeString(className)
        dest.writeLong(totalCount)
        dest.writeBoolean(isSelect)
        dest.writeString(parentName)
        dest.writeLong(parentId)
    }


    /**
     * The parcel carries no file descriptors, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Secondary constructor that first runs the empty primary constructor and then overwrites
     * every default; className and parentName may be set to null here.
     */
    constructor(
        classId: Long,
        className: String?,
        totalCount: Long,
        isSelect: Boolean,
        parentName: String?,
        parentId: Long
    ) : this() {
        this.classId = classId
        this.className = className
        this.totalCount = totalCount
        this.isSelect = isSelect
        this.parentName = parentName
        this.parentId = parentId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryData) return false

        if (classId != other.classId) return false
        if (className != other.className) return false
        if (totalCount != other.totalCount) return false
        if (isSelect != other.isSelect) return false
        if (parentName != other.parentName) return false

        return parentId == other.parentId
    }

    override fun hashCode(): Int {
        var result = classId.hashCode()
        // A null string adds 0 to the hash, so nullable names never throw during hashing.
        result = 31 * result + (className?.hashCode() ?: 0)
        result = 31 * result + totalCount.hashCode()
        result = 31 * result + isSelect.hashCode()
        result = 31 * result + (parentName?.hashCode() ?: 0)
        result = 31 * result + parentId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryData(classId=$classId, className=$className, totalCount=$totalCount, isSelect=$isSelect, parentName=$parentName, parentId=$parentId)"
    }

}
