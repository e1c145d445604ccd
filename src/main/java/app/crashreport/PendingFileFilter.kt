/*
 * Accepts only files whose names end in ".ready"; trimPending relies on this.
 */
package app.crashreport

import java.io.File
import java.io.FileFilter

class PendingFileFilter : FileFilter {

    override fun accept(file: File) =
        file.name.endsWith(".ready")

}
