/*
 * Reads the whole file as UTF-8 text and closes the stream, even when reading throws.
 */
package com.fenlator.main.playing

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

internal fun readLocalLrcFile(localFile: File): String {
    return InputStreamReader(
        FileInputStream(localFile),
        Charsets.UTF_8
    ).use { it.readText() }
}
