/*
 * Returns only the Throwable's direct cause, one level deep, not the deepest.
 */
package app.crashreport

object RootCauseExtractor : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = (p1 as Throwable).cause

}
