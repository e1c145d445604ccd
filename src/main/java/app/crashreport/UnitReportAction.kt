package app.crashreport

import json.JsonObject as c_2

// No-op action on a JSON object.
object UnitReportAction : (c_2) -> Unit {

    /**
     * Ignores its argument, for places that need a (c_2) -> Unit.
     */
    override fun invoke(p1: c_2) = Unit

}
