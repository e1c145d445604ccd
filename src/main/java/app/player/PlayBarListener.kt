// The callable-building branches reach kotlin-reflect's internal KFunctionImpl/K*PropertyNImpl classes.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.player

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.callback.DismissCallback
import app.callback.ValueCallback
import app.common.ReflectionException
import okhttp3.internal.concurrent.TaskRunner
import app.control.SourceController
import app.env.Features
import listener.DismissListener
import app.source.DataSource
import app.ui.PickerPage
import app.ui.SourceImportController
import com.fenlator.widget.PlayBar
import java.io.IOException
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import okhttp3.internal.connection.RealConnectionPool

/**
 * Serves several callback roles through one untyped mView, and each callback casts mView to the
 * type it needs. Activity results need a SourceImportController, values a PickerPage and
 * dismissals a PlayBar. Descriptor visits need a KDeclarationContainerImpl, and joining needs a
 * separator String. The constructor chosen decides which callbacks can run without
 * ClassCastException.
 */
open class PlayBarListener :
    ValueCallback,
    DismissCallback,
    ActivityResultCallback<Uri?>,
    DismissListener,
    DeclarationDescriptorVisitor<Any?, Any?> {

    /**
     * Set once by a constructor and never reassigned, so its runtime type fixes the role for the
     * whole life of the instance.
     */
    @JvmField
    val mView: Any?

    constructor(value: Any?) {
        mView = value
    }

    /**
     * Stores a new empty ArrayList.
     */
    constructor() {
        mView = ArrayList<Any?>()
    }

    constructor(container: KDeclarationContainerImpl) {
        mView = container
    }

    /**
     * Stores a RealConnectionPool built on the shared TaskRunner.INSTANCE with the given idle limit and
     * keep-alive.
     */
    constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) {
        val pool = RealConnectionPool(TaskRunner.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit)
        mView = pool
    }

    /**
     * The separator stored here is what appendAll places between elements.
     */
    constructor(separator: String) {
        mView = separator
    }

    override fun onActivityResult(result: Uri?) {
        val ctrl: SourceController = mView as SourceImportController
        // A null Uri calls fail at once, with no parsing or loading.
        if (result == null) {
            ctrl.fail()
            return
        }
        val dataSource: DataSource = ctrl.parseSource(result.toString())
        // When the feature is off, compatPath replaces path before loading.
        dataSource.path = if (Features.isEnabled()) dataSource.path else dataSource.compatPath
        val res: Int = ctrl.load(dataSource, false)
        // A load result of 0 counts as success and calls complete; any other code calls fail.
        if (res == 0) {
            ctrl.complete()
        } else {
            ctrl.fail()
        }

    }

    override fun onValue(value: Any?) {
        // Casts value to an IntArray, allowing null, and passes it with the page to
        // PickerPage.handleSelection.
        val values = value as IntArray?
        PickerPage.handleSelection(mView as PickerPage?, values)
    }

    override fun onDismiss() {
        val playBar = mView as PlayBar
        // The popup flag is cleared before restoreResumePosition runs, so it already reads false
        // during the restore.
        playBar.buyPopupShowing = false
        PlayBar.restoreResumePosition(playBar)
    }

    /**
     * Visits of declarations that are not callables return null. Only functions, constructors,
     * accessors and properties produce an object.
     */
    override fun visitClassDescriptor(descriptor: ClassDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitTypeAliasDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitModuleDeclaration(descriptor: ModuleDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitPackageViewDescriptor(descriptor: PackageViewDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitPropertySetterDescriptor(descriptor: PropertySetterDescriptor, data: Any?): Any? {
        return l(descriptor, data)
    }

    override fun visitReceiverParameterDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitConstructorDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor, data: Any?): Any? {
        return l(descriptor, data)
    }

    /**
     * data must be Unit, or the cast throws.
     */
    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Any?): Any? {
        data as Unit
        // Builds a KFunctionImpl owned by the container in mView; this throws if mView holds any
        // other type.
        return kotlin.reflect.jvm.internal.KFunctionImpl(mView as KDeclarationContainerImpl, descriptor)
    }

    /** Constructors, getters and setters are built the same way as any other function. */
    private fun l(descriptor: FunctionDescriptor, data: Any?): Any? = visitFunctionDescriptor(descriptor, data)

    override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor, data: Any?): Any? {
        return l(descriptor, data)
    }

    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Any?): Any? {
        data as Unit
        // Counts the dispatch and extension receivers, which gives 0 to 2. For example, a
        // top-level val has neither and gets KProperty0Impl. A member extension var has both,
        // giving 2 and a KMutableProperty2Impl.
        val receiverCount = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) + (if (descriptor.extensionReceiverParameter != null) 1 else 0)
        val isVar = descriptor.isVar
        val container = mView as KDeclarationContainerImpl
        // Mutable properties get the KMutableProperty types and read-only ones the KProperty
        // types, with the digit in the class name equal to the receiver count.
        if (isVar) {
            if (receiverCount == 0) {
                return KMutableProperty0Impl<Any?>(container, descriptor)
            }
            if (receiverCount == 1) {
                return KMutableProperty1Impl<Any?, Any?>(container, descriptor)
            }
            if (receiverCount == 2) {
                return kotlin.reflect.jvm.internal.KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return kotlin.reflect.jvm.internal.KProperty0Impl<Any?>(container, descriptor)
            }
            if (receiverCount == 1) {
                return KProperty1Impl<Any?, Any?>(container, descriptor)
            }
            if (receiverCount == 2) {
                return KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        }
        // Thrown with code 1 when no branch above matches the receiver count.
        throw ReflectionException("Unsupported property: $descriptor", 1)
    }

    override fun visitTypeParameterDescriptor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Writes the elements separated by the String in mView, with no separator before the first
     * element or after the last. An empty iterator writes nothing, and a null element throws
     * NullPointerException from requireNonNull.
     */
    fun appendAll(builder: StringBuilder, iterator: Iterator<*>) {
        try {

            if (iterator.hasNext()) {
                val singleElement = iterator.next()
                Objects.requireNonNull(singleElement)
                // CharSequence elements are appended as they are, and any other element is
                // appended through toString.
                builder.append(if (singleElement is CharSequence) singleElement else singleElement.toString())

                while (iterator.hasNext()) {
                    builder.append(mView as String)
                    val element = iterator.next()
                    Objects.requireNonNull(element)
                    builder.append(if (element is CharSequence) element else element.toString())
                }
            }

        } catch (e: IOException) {
            // Any IOException is wrapped in an AssertionError.
            throw AssertionError(e)
        }
    }

    /**
     * For example, the list 1, 2, 3 with the separator "-" gives "1-2-3", and a list with one
     * element gives just that element.
     */
    fun joinToString(list: List<*>): String {
        val iterator = list.iterator()
        val builder = StringBuilder()
        appendAll(builder, iterator)
        return builder.toString()
    }


    /** The screen this listener was made for (mView), as the popups it serves read it. */
    val host: Any?
        get() = mView

    /** The screen this listener was made for (mView), as the popups it serves read it. */
    val target: Any?
        get() = mView
}
