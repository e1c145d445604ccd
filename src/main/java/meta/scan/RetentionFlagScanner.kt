package meta.scan

import naming.ClassId

import source.ClassSource

import kotlin.jvm.internal.y_2

import kotlin.reflect.jvm.internal.impl.load.java.A_2

import kotlin.reflect.jvm.internal.impl.load.kotlin.r_2

class RetentionFlagScanner(
  val flag: y_2
) : r_2.c_2 {
  override fun b(
          classId: ClassId,
          source: ClassSource
  ): r_2.a_2? {
    // Only records whether A_2.b was seen; null is returned for every class.
    if (classId == A_2.b) {
      flag.element = true
    }
    return null
  }

  /**
   * Intentionally does nothing.
   */
  override fun a() = Unit
}
