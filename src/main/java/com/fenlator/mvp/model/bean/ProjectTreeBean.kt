/*
 * Moshi model for a project tree node; children stay an untyped List<Any>, so nested nodes are not
 * parsed as this class.
 */
package com.fenlator.mvp.model.bean

import com.squareup.moshi.Json

data class ProjectTreeBean(
    @Json(name = "children")
    val children: List<Any>,
    @Json(name = "courseId")
    val courseId: Int,
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "order")
    val order: Int,
    @Json(name = "parentChapterId")
    val parentChapterId: Int,
    @Json(name = "visible")
    val visible: Int
)
