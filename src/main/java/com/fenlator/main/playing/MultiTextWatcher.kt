/*
 * Routes text-change callbacks to one of three targets chosen by kind. A plain callback and the
 * reset-password form react after each edit. The search screen reacts during the edit and updates
 * its clear icon, cursor, keyword state and live search.
 */
package com.fenlator.main.playing

import android.text.Editable
import android.text.TextWatcher
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.search.SearchFragment

/**
 * kind picks the target type: K0 a function, K1 a ResetPasswordFragment, any other value
 * a SearchFragment. A mismatched target throws ClassCastException.
 */
class MultiTextWatcher(val kind: Int, val target: Any) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            K0 -> (target as Function0<*>).invoke()
            K1 -> (target as ResetPasswordFragment).onInputChanged()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            K0, K1 -> { }
            else -> {
                val hasText = s != null && s.isNotEmpty()
                val f = target as SearchFragment
                f.updateClearIcon(hasText)
                // This code only ever turns the cursor on, never off: it shows the cursor when no
                // searched keyword is held or when text is present.
                if (!f.hasKeyword || s != null && s.isNotEmpty()) {
                    f.titleBinding.etSearch.isCursorVisible = true
                }
                // 輸入內容與已搜尋的關鍵字不同時, 清除 hasKeyword
                if (f.hasKeyword && (s == null || s.isEmpty() || s.toString() != f.keyword)) {
                    f.hasKeyword = false
                }
                // Search runs on the trimmed text; for example "  cat " becomes "cat", and input
                // of only whitespace becomes empty and takes the clearing branch.
                val kw = s?.toString()?.trim() ?: ""
                f.viewModel.submittedKeyword.value = kw
                if (kw.isNotEmpty()) {
                    f.viewModel.seekSearch(kw)
                    f.historyAdapter.keyword = kw
                } else {
                    // Empty input clears the results and, if a search is still marked as running,
                    // ends it.
                    f.viewModel.clearSearch()
                    if (f.viewModel.isSearchingState.value) {
                        f.viewModel.isSearching.value = false
                    }
                }
            }
        }
    }

    private companion object {
        private const val K0 = 0
        private const val K1 = 1
    }
}
