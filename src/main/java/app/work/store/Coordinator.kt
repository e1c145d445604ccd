package app.work.store

import collectors.ResultCollector
import contexts.ReportContext
import outcomes.Outcome

/** Collects the outcomes reported to it and the results delivered to it. */
open class Coordinator {
    @JvmField
    var collector: ResultCollector? = null

    @JvmField
    val reports = ArrayList<Pair<Outcome, ReportContext?>>()

    /** A step that waits to go on. */
    fun interface Step {
        fun proceed()
    }

    /** Runs a step later. */
    fun interface Owner {
        fun schedule(step: Step)
    }

    /** The step to go on with after a delivery, and the owner that can run it later. */
    class PendingStep(@JvmField val owner: Owner, @JvmField val callback: Step)

    companion object {
        @JvmStatic
        fun report(coordinator: Coordinator, outcome: Outcome, context: ReportContext?) {
            coordinator.reports.add(outcome to context)
        }
    }
}
