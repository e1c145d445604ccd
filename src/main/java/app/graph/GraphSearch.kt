package app.graph

/** Searches over a graph given by its edges: [Neighbors] tells the nodes one node leads to. */
object GraphSearch {

    /** The nodes [current] leads to, in order. */
    fun interface Neighbors {
        fun neighbors(current: Any?): Iterable<*>
    }
}
