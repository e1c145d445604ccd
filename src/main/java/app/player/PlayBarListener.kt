package app.player

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.callback.DismissCallback
import app.callback.ValueCallback
import app.common.ReflectionException
import app.common.UnitValue
import app.concurrent.TaskRunner
import app.control.SourceController
import app.env.Features
import app.popup.DismissListener
import app.source.DataSource
import app.ui.PickerPage
import app.ui.SourceImportController
import com.fenlator.widget.PlayBar
import java.io.IOException
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.F_2
import kotlin.reflect.jvm.internal.G_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.C_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.E_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.H_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.J
import kotlin.reflect.jvm.internal.impl.descriptors.impl.M_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.N_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.O_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.Y_2
import kotlin.reflect.jvm.internal.impl.descriptors.l_2
import kotlin.reflect.jvm.internal.impl.descriptors.t_2
import kotlin.reflect.jvm.internal.o_2
import kotlin.reflect.jvm.internal.u_2
import kotlin.reflect.jvm.internal.w_2
import okhttp3.internal.connection.j_2

/**
 * mView holds a different type for each constructor, and each callback casts it to the one it
 * needs. For example, onDismiss needs a PlayBar and appendAll needs a String.
 */
open class PlayBarListener :
    ValueCallback,
    DismissCallback,
    ActivityResultCallback<Uri?>,
    DismissListener,
    l_2<Any?, Any?> {

    @JvmField
    val mView: Any?

    constructor(value: Any?) {
        mView = value
    }

    constructor() {
        mView = ArrayList<Any?>()
    }

    constructor(container: o_2) {
        mView = container
    }

    /**
     * Stores a j_2 built on the shared TaskRunner.INSTANCE with the given idle limit and
     * keep-alive.
     */
    constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) {
        val pool = j_2(TaskRunner.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit)
        mView = pool
    }

    /**
     * appendAll puts this separator between elements.
     */
    constructor(separator: String) {
        mView = separator
    }

    override fun onActivityResult(result: Uri?) {
        val ctrl: SourceController = mView as SourceImportController
        // A null result means nothing was picked, so the import fails.
        if (result == null) {
            ctrl.fail()
            return
        }
        val dataSource: DataSource = ctrl.parseSource(result.toString())
        // When the feature is off, the compat path replaces the parsed path.
        dataSource.path = if (Features.isEnabled()) dataSource.path else dataSource.compatPath
        val res: Int = ctrl.load(dataSource, false)
        // Only a load result of 0 counts as success.
        if (res == 0) {
            ctrl.complete()
        } else {
            ctrl.fail()
        }

    }

    override fun onValue(value: Any?) {
        val values = value as IntArray?
        PickerPage.handleSelection(mView as PickerPage?, values)
    }

    override fun onDismiss() {
        val playBar = mView as PlayBar
        playBar.buyPopupShowing = false
        PlayBar.restoreResumePosition(playBar)
    }

    /**
     * Descriptor kinds without a dedicated branch yield null.
     */
    override fun a(descriptor: C_2?, data: Any?): Any? {
        return null
    }

    override fun c(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.f_2?, data: Any?): Any? {
        return null
    }

    override fun d(descriptor: E_2?, data: Any?): Any? {
        return null
    }

    override fun e(descriptor: H_2?, data: Any?): Any? {
        return null
    }

    override fun g(descriptor: Y_2?, data: Any?): Any? {
        return null
    }

    override fun h(descriptor: J?, data: Any?): Any? {
        return null
    }

    override fun i(descriptor: O_2?, data: Any?): Any? {
        return l(descriptor, data)
    }

    override fun j(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.d_2?, data: Any?): Any? {
        return null
    }

    override fun k(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.l_2?, data: Any?): Any? {
        return l(descriptor, data)
    }

    /**
     * data must be a UnitValue, or the cast throws.
     */
    override fun l(descriptor: t_2?, data: Any?): Any? {
        data as UnitValue
        return kotlin.reflect.jvm.internal.t_2(mView as o_2?, descriptor)
    }

    override fun m(descriptor: N_2?, data: Any?): Any? {
        return l(descriptor, data)
    }

    override fun n(descriptor: M_2, data: Any?): Any? {
        data as UnitValue
        val receiverCount = (if (descriptor.H != null) 1 else 0) + (if (descriptor.I != null) 1 else 0)
        val isVar = descriptor.t
        val container = mView as o_2?
        if (isVar) {
            if (receiverCount == 0) {
                return u_2<Any?>(container, descriptor)
            }
            if (receiverCount == 1) {
                return w_2<Any?, Any?>(container, descriptor)
            }
            if (receiverCount == 2) {
                return kotlin.reflect.jvm.internal.x_2<Any?, Any?, Any?>(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return kotlin.reflect.jvm.internal.C_2<Any?>(container, descriptor)
            }
            if (receiverCount == 1) {
                return F_2<Any?, Any?>(container, descriptor)
            }
            if (receiverCount == 2) {
                return G_2<Any?, Any?, Any?>(container, descriptor)
            }
        }
        throw ReflectionException("Unsupported property: $descriptor", 1)
    }

    override fun o(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.k_2?, data: Any?): Any? {
        return null
    }

    /**
     * No separator goes before the first element, and an empty iterator leaves builder unchanged.
     * A null element throws. For example, ["a", 1] with ", " gives "a, 1".
     */
    fun appendAll(builder: StringBuilder, iterator: Iterator<*>) {
        try {

            if (iterator.hasNext()) {
                val singleElement = iterator.next()
                Objects.requireNonNull(singleElement)
                builder.append(if (singleElement is CharSequence) singleElement else singleElement.toString())

                while (iterator.hasNext()) {
                    builder.append(mView as String)
                    val element = iterator.next()
                    Objects.requireNonNull(element)
                    builder.append(if (element is CharSequence) element else element.toString())
                }
            }

        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    /**
     * Requires mView to be a String separator.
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
