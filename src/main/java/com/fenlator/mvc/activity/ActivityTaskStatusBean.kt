package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * The user's progress on one task in one cycle. Every property defaults to null.
 */
@BeanAnnotation
data class ActivityTaskStatusBean(
    val taskId: Long? = null,
    val cycleKey: String? = null,
    val progressStatus: Int? = null,
)
