package collectors

/** Gathers results; a later collector's results are merged into the first one. */
open class ResultCollector {
    @JvmField
    val results = ArrayList<Any?>()

    fun merge(other: ResultCollector) {
        results.addAll(other.results)
    }
}
