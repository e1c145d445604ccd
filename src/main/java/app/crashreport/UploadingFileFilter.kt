/*
 * Accepts only files ending in ".uploading", the ones recoverStuckUploads checks for age.
 */
package app.crashreport

import java.io.File
import java.io.FileFilter

class UploadingFileFilter : FileFilter {

    override fun accept(file: File) =
        file.name.endsWith(".uploading")

}
