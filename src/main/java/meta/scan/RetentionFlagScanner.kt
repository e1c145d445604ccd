/*
 * Annotation visitor that sets a shared Boolean reference when the JVM repeatable-annotation
 * container meta-annotation is visited. It never reads arguments, so the caller checks
 * flag.element after visiting ends.
 */
package meta.scan

import kotlin.jvm.internal.Ref

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass

import kotlin.reflect.jvm.internal.impl.name.ClassId

class RetentionFlagScanner(
  val flag: Ref.BooleanRef
) : KotlinJvmBinaryClass.AnnotationVisitor {
  override fun visitAnnotation(
          classId: ClassId,
          source: SourceElement
  ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
    // Only records whether the repeatable-container meta-annotation was seen; null is returned
    // for every class.
    if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
      flag.element = true
    }
    return null
  }

  /**
   * Nothing to finish here; the flag already holds the result.
   */
  override fun visitEnd() = Unit
}
