package app.model

/** A section's paged rows: how many it holds, and whether its next page is being loaded. */
class RecordList(val count: Int, val loading: Boolean = false) {
    companion object {
        /** The same rows, marked as loading. */
        @JvmStatic
        fun copyAsLoading(record: RecordList): RecordList = RecordList(record.count, true)
    }
}
