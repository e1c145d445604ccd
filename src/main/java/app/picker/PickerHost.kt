package app.picker

/**
 * The screen that receives the files a picker returns: it makes an entry for each picked Uri,
 * collects them in [config]'s selection and hears when the pick is done or came back empty.
 */
interface PickerHost {
    val config: Config

    /** The entry for the picked file at [uri] (its content Uri as text). */
    fun createEntry(uri: String): Entry

    /** The picked files have been added to the selection. */
    fun onSelected()

    /** The picker returned nothing. */
    fun onEmptyResult()

    /** A picked file: the [path] the app uses for it and the file's own [sourcePath]. */
    class Entry(var path: String?, var sourcePath: String?)

    /** The picker's settings and its current selection. */
    class Config {
        val selected: MutableList<Entry> = ArrayList()
    }
}
