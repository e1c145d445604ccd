/*
 * Immutable holder of three optional identifiers, each defaulting to null.
 */
package app.condition

data class DataByConditionBean(
    val albumId : Long? = null, //合集ID
    val businessType : Int? = null,
    val columnId : Long? = null
)
