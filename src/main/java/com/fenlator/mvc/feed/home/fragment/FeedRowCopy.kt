package com.fenlator.mvc.feed.home.fragment

import app.media2.MediaBean

// A feed row's fields under the names the feed page's coroutines use.

fun MediaBean.getBusinessId(): Long = businessId

/** A copy with the busy flag of the like / collect request set to [businessBusy]. */
fun MediaBean.copy(businessBusy: Boolean): MediaBean = copy(actionBusy = businessBusy)

