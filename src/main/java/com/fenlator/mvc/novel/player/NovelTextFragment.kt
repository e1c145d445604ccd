package com.fenlator.mvc.novel.player

/** The reader's page that shows one chapter's text. */
typealias NovelTextFragment = NovelPlayerChapterFragment
