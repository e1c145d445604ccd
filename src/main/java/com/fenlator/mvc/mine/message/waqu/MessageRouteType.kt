package com.fenlator.mvc.mine.message.waqu

/** Where a station-message tap goes (openMessage): jumpType 1 the notice detail, 2 the banner target. */
enum class MessageRouteType { NOTICE, BANNER }
