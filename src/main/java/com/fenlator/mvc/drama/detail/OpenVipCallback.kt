package com.fenlator.mvc.drama.detail

/** The detail page's coin popup: its VIP choice does nothing more here. */
object OpenVipCallback : (String) -> Unit {
    override fun invoke(vipType: String) {}
}
