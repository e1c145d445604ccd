package com.fenlator.mvc.category

/** The title search's page-tap listener, as the carousel names it. */
typealias TitleSearchItemClickListener = TitleSearchInitCoroutine.TitleSearchFlowCollector.TitleSearchItemClickListener

/** Told which page of the title search pager was tapped. */
typealias ItemClickListener = com.bl.lib.viewpager2.ItemClickListener
