/*
 * Function object returning a Throwable's direct cause; other input fails the cast.
 */
package app.crashreport

object CauseExtractor : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = (p1 as Throwable).cause

}
