package filetype

import android.webkit.MimeTypeMap

/** File types as the upload names them. */
object FileTypes {

    /** MIME types by file extension, dot included (".mp3"); null for an extension the platform doesn't know. */
    @JvmField
    val MIME_TYPES = MimeTypesByExtension()

    class MimeTypesByExtension {
        operator fun get(extension: String): String? =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.removePrefix("."))
    }
}
