package com.fenlator.mvc.mine.home

/**
 * The mine list page of HiltCommonFragment: a LoadSir list page with no injected members.
 * Nothing in the tree names a page of it, its items or where they come from, so a page gives
 * its items (getData) and binds the adapter (setupAdapter) itself.
 */
abstract class MineFragment2<T> : HiltCommonFragment<T>()
