package com.fenlator.mvc.novel.player

/** How the novel reader lays out a chapter; stored by ordinal ("nPageMode"), so the order stays. */
enum class ReadMode {
    VERTICAL_SCROLL,
    HORIZONTAL_PAGE,
}
