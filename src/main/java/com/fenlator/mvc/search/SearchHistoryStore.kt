/*
 * Persists the search history keywords as a string list in the SEARCH preferences store,
 * delegating all store behaviour to SharedPrefsStore.
 */
package com.fenlator.mvc.search

import config.PrefsNames
import data.prefs.PrefsStore
import data.prefs.SharedPrefsStore
import top.lanrolia.common.AppContainer

object SearchHistoryStore : PrefsStore by SharedPrefsStore(
    AppContainer.getApplication(),
    PrefsNames.SEARCH,
    false
) {
    var historyKeywords: List<String>? by PrefsStore.ListProperty(String::class.java, "history_keywords")
}
