package com.fenlator.mvc.home.v2

/** One channel tab of the v2 home: the business type its page shows and its label. */
data class HomeChannel(val businessType: Int, val label: String)
