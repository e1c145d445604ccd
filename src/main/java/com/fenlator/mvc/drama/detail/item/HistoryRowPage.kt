package com.fenlator.mvc.drama.detail.item

import com.fenlator.mvc.mine.home.HistoryActionListener
import com.fenlator.mvc.mine.home.HistoryFragment
import com.fenlator.mvc.mine.home.LogFrament

/** The history page whose row was tapped. */
internal val HistoryFragment.ClickProxy.fragment: LogFrament
    get() = (this as HistoryActionListener).fragment
