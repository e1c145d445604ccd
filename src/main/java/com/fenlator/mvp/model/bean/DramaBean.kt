package com.fenlator.mvp.model.bean

/** A drama card of the legacy find page; [id] and [businessType] open it. */
data class DramaBean(
    val id: String = "",
    val businessType: Int? = null,
    val name: String? = null,
    val coverImgUrl: String? = null,
    /** Its number of episodes. */
    val total: Int = 0
)
