/*
 * Calls ToastUtils2.logInfo with the fragment's logTag, then hands the whole results list to the
 * fragment's historyAdapter through setList.
 */
package com.fenlator.mvc.search

import com.fenlator.ext.ToastUtils2

class SeekSearchResultsUpdater(private val fragment: SearchFragment)
{
  suspend fun emit(value: List<Any>) {
    ToastUtils2.logInfo(fragment.logTag)
    fragment.historyAdapter.setList(value)
  }
}
