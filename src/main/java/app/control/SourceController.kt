package app.control

import app.source.DataSource

/** Imports a data source the user picked: parse it, load it, then report the outcome. */
interface SourceController {
    /** Reads the picked location into a source. */
    fun parseSource(location: String): DataSource

    /** Loads the source; 0 means success. */
    fun load(source: DataSource, replace: Boolean): Int

    /** The import succeeded. */
    fun complete()

    /** The import failed or nothing was picked. */
    fun fail()
}
