/*
 * Filename filter that accepts a name only when the whole name matches the given regex, ignoring
 * case.
 */
package com.fenlator.main.playing

import java.io.File
import java.io.FilenameFilter

class PatternFilenameFilter(private val pattern: String) : FilenameFilter {

    override fun accept(dir: File?, name: String?): Boolean {
        return Regex(pattern, RegexOption.IGNORE_CASE).matches(name!!)
    }
}
