package com.fenlator.mvc.comic.detail.waqu

/** 无操作回调 */
val NoOpAction: () -> Unit = {}
