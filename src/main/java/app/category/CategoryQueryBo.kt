/*
 * Request body for a category query that Gson serializes from its private fields. businessType is
 * fixed when the object is built. The category id list, update status, permission and sort column
 * can be replaced through the setters before the object is sent. equals and hashCode cover all
 * five fields, so two queries holding the same values compare equal and hash alike.
 */
package app.category

import com.google.gson.annotations.SerializedName

/**
 * 栏目请求模型
 */
class CategoryQueryBo(
    @SerializedName("businessType")
    private val businessType: Int,
    @SerializedName("categoryIdList")
    private var categoryIdList: List<Long>?,
    @SerializedName("updateStatus")
    private var updateStatus: Int?,
    @SerializedName("permission")
    private var permission: Long?,
    @SerializedName("orderByColumn")
    private var orderByColumn: String
) {
    /**
     * Passing null clears the id list, which then counts as 0 in hashCode.
     */
    fun setCategoryIdList(categoryIdList: List<Long>?) {
        this.categoryIdList = categoryIdList
    }

    fun setOrderByColumn(orderByColumn: String) {
        this.orderByColumn = orderByColumn
    }

    fun setPermission(permission: Long?) {
        this.permission = permission
    }

    fun setUpdateStatus(updateStatus: Int?) {
        this.updateStatus = updateStatus
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryQueryBo) return false

        if (businessType != other.businessType) return false
        if (categoryIdList != other.categoryIdList) return false
        if (updateStatus != other.updateStatus) return false
        if (permission != other.permission) return false
        if (orderByColumn != other.orderByColumn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = businessType
        result = 31 * result + (categoryIdList?.hashCode() ?: 0)
        // A null updateStatus adds 0, the same as a status of 0, so those two queries share a hash
        // even though equals tells them apart.
        result = 31 * result + (updateStatus ?: 0)
        result = 31 * result + (permission?.hashCode() ?: 0)
        result = 31 * result + orderByColumn.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryQueryBo(businessType=$businessType, categoryIdList=$categoryIdList, updateStatus=$updateStatus, permission=$permission, orderByColumn=$orderByColumn)"
    }
}
