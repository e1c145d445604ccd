/*
 * Attaches one throwable to another as suppressed through a reflectively found addSuppressed
 * method, and does nothing when the runtime lacks it.
 */
package throwable

import java.lang.reflect.Method

open class SuppressedExceptions {
  open fun tryAddSuppressed(cause: Throwable, exception: Throwable) {
    SuppressedMethod.addSuppressedMethod?.invoke(cause, exception)
  }

  // Throwable methods looked up reflectively; null where the runtime does not have them
  object SuppressedMethod {
    /**
     * Looked up once, when SuppressedMethod is first used, and matches only the overload that
     * takes a single Throwable.
     */
    val addSuppressedMethod: Method? =
      Throwable::class.java.methods.firstOrNull { method ->
        method.name == "addSuppressed" &&
            method.parameterTypes.size == 1 &&
            method.parameterTypes[0] == Throwable::class.java
      }
    val getSuppressedMethod: Method? =
      Throwable::class.java.methods.firstOrNull { method ->
        method.name == "getSuppressed"
      }
  }
}
