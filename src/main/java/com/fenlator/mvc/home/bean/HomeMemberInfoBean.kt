package com.fenlator.mvc.home.bean

/**
 * The member state the home tips show: identity (0 not logged in, 1 member, higher for VIP levels)
 * and the SVIP expiry time in milliseconds (0 for none).
 */
data class HomeMemberInfoBean(
    val identity: Int = 0,
    val svipValidTime: Long = 0L
)
