/*
 * Accepts file names that fully match the given regex, ignoring case.
 */
package com.fenlator.mvc.feed.home.itembinder

import java.io.File
import java.io.FilenameFilter

class PatternFilenameFilter(val pattern: String) : FilenameFilter {

    override fun accept(dir: File?, name: String?): Boolean {
        return Regex(pattern, RegexOption.IGNORE_CASE).matches(name!!)
    }
}
