package com.fenlator.mvc.feed.home.fragment

import app.media2.MediaBean
import app.media2.MediaChapterPageData

// A feed row's fields under the names the feed page's coroutines use.

fun MediaBean.getBusinessId(): Long = businessId

/** A copy with the busy flag of the like / collect request set to [businessBusy]. */
fun MediaBean.copy(businessBusy: Boolean): MediaBean = copy(actionBusy = businessBusy)

/** The chapters of one page. */
val MediaChapterPageData.chapterList: List<app.media2.MediaChapterBean>?
    get() = rows
