package com.fenlator.mvp.viewbinder.find.tabs

/** The tabs of a find-page section; each item is one tab, labelled with its title. */
class TabModel {
    class Item(val title: String?)
}
