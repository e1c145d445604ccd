/*
 * Returns the Throwable's stack frames as a List; other input fails the cast.
 */
package app.crashreport

object StackTraceExtractor : (Any?) -> Any? {

   override fun invoke(p1: Any?): Any? = (p1 as Throwable).stackTrace.toList()

}
