/*
 * Carries a nullable list of business ids that defaults to null.
 */
package app.model2

data class BatchRemoveBody(
    val businessIds: List<Long>?=null
)
