package com.fenlator.mvc.mine.home

import androidx.fragment.app.Fragment

/**
 * The page of the user's listening records (one ListenRecordBinder row a record). A record opens
 * its title; a record without a business type opens as [defaultType], the kind of title the page
 * lists (argument "type", 1 drama, 2 novel, 3 comic).
 */
class ListenRecordFragment : Fragment() {

    val logTag: String = "ListenRecordFragment"

    /** The kind of title the page lists; 0 when the host gave none. */
    val defaultType: Int
        get() = arguments?.getInt("type", 0) ?: 0

    /** Row actions of the record list, handed to ListenRecordBinder: the page the rows belong to. */
    interface ClickProxy {
        val fragment: ListenRecordFragment
    }
}
