package com.fenlator.mvc.feed.home.itembinder

import app.media2.MediaBean

// A feed row's fields, like and collect state under the names the feed page's click listeners and
// coroutines read and copy it by.

fun MediaBean.getBusinessId(): Long = businessId

fun MediaBean.getBusinessType(): Int? = businessType

fun MediaBean.getCollect(): Boolean? = isCollect

fun MediaBean.getCollectNum(): Long? = collectNum

fun MediaBean.isLike(): Boolean? = isLike

fun MediaBean.getLikeCount(): Long? = likeCount

/** True while the row's like or collect request runs. */
val MediaBean.businessBusy: Boolean
    get() = actionBusy

/** A copy with the given like / collect state and busy flag (the busy flag of the like / collect request). */
fun MediaBean.copy(
    like: Boolean? = isLike,
    likeCount: Long? = this.likeCount,
    collect: Boolean? = isCollect,
    collectNum: Long? = this.collectNum,
    businessBusy: Boolean = actionBusy,
): MediaBean = copy(isLike = like, likeCount = likeCount, isCollect = collect, collectNum = collectNum, actionBusy = businessBusy)
