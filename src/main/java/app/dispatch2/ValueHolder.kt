/*
 * Stores one object in value and lets each interface method cast it to the type that method needs.
 * An instance therefore works only for the role its constructor or caller set up, and other
 * methods fail on the cast. The IndicatorOptions constructor and setIndicatorOptions store a
 * drawer that draw later uses. The Int constructor creates an empty map that the work-token
 * methods share, storing, removing and draining StartStopToken entries. The other callbacks expect
 * value to hold the object they act on, such as a picker host, snackbar, play bar, Java type or
 * built-ins customizer.
 */
package app.dispatch2

import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.WorkDatabase
import app.compat.PathPolicy
import app.graph.GraphSearch
import app.indicator.BaseIndicatorDrawer
import app.indicator.CircleIndicatorDrawer
import app.indicator.DashIndicatorDrawer
import app.indicator.IndicatorDrawer
import app.indicator.RoundRectIndicatorDrawer
import app.indicatorconfig.IndicatorOptions
import app.picker.PickerHost
import app.popup.PopupCallback
import app.sheet.SheetCallback
import androidx.work.impl.model.WorkGenerationalId as WorkId
import com.fenlator.widget.PlayBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumSet
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Holds a single value whose meaning depends on the constructor used: an indicator drawer,
 * a work token map, a type, or the object a callback acts on.
 */
@Suppress("UNUSED_PARAMETER")
class ValueHolder(var value: Any?) :
    GraphSearch.Neighbors,
    SheetCallback,
    IndicatorDrawer,
    com.google.gson.internal.ObjectConstructor<Any>,
    androidx.activity.result.ActivityResultCallback<Any?>,
    PopupCallback,
    OnApplyWindowInsetsListener {

    /**
     * Starts empty, then setIndicatorOptions fills value with the drawer chosen by style.
     */
    constructor(indicatorOptions: IndicatorOptions) : this(null) {
        setIndicatorOptions(indicatorOptions)
    }

    /**
     * Kind 5 gives an insertion-ordered LinkedHashMap, and any other kind a plain HashMap. The
     * work-token methods below cast value to LinkedHashMap, so only kind 5 works with them.
     */
    constructor(kind: Int) : this(
        when (kind) {
            5 -> LinkedHashMap<Any?, Any?>()
            else -> HashMap<Any?, Any?>()
        },
    )

    constructor(workDatabase: WorkDatabase) : this(workDatabase as Any)

    constructor() : this(null)

    /**
     * Walks one class's direct supertypes and returns, for each one that is a class, the Java
     * class it maps to through the customizer held in value. Supertypes whose classifier is not a
     * class, or that have no mapping, are left out, so the result can be empty.
     */
    override fun neighbors(current: Any?): Iterable<*> {
        val descriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor =
            current as kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
        val mapper = value as kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
        val supertypes: Iterable<*> = descriptor.typeConstructor.supertypes
        val list = ArrayList<Any?>()
        @Suppress("UNCHECKED_CAST")
        for (supertype in supertypes as Iterable<KotlinType>) {
            val classifier = supertype.constructor.declarationDescriptor
            var mapped: kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor? = null
            val original = classifier?.original
            val classDescriptor = original as? kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
            if (classDescriptor != null) {
                mapped = javaAnalogue(mapper, classDescriptor)
            }
            if (mapped != null) {
                list.add(mapped)
            }
        }
        return list
    }

    override fun onActivityResult(callback: Any?) {
        val files = callback as List<*>?
        val picker = value as PickerHost
        // A null or empty result goes to onEmptyResult. Otherwise every URI becomes an entry, and
        // onSelected runs once after all of them have been added.
        if (files != null && files.size != 0) {
            for (i in files.indices) {
                val file = picker.createEntry((files[i] as Uri).toString())
                // PathPolicy decides, for each entry, whether its own path is kept or replaced by
                // sourcePath.
                file.path = if (PathPolicy.keepOriginal()) file.path else file.sourcePath
                picker.config.selected.add(file)
            }
            picker.onSelected()
        } else {
            picker.onEmptyResult()
        }
    }

    override fun draw(canvas: Canvas) {
        // A null value raises the lateinit-style error; any value that is not a
        // BaseIndicatorDrawer throws ClassCastException instead.
        val drawer: IndicatorDrawer = value as BaseIndicatorDrawer?
            ?: throw UninitializedPropertyAccessException("lateinit property mIDrawer has not been initialized")
        drawer.draw(canvas)
    }

    fun setIndicatorOptions(indicatorOptions: IndicatorOptions) {
        // Style 2 gives a dash drawer, 4 a rounded-rectangle drawer and any other style a circle
        // drawer. The previous drawer is replaced.
        val newValue = when (indicatorOptions.style) {

            2 -> DashIndicatorDrawer(indicatorOptions)

            4 -> RoundRectIndicatorDrawer(indicatorOptions)

            else -> CircleIndicatorDrawer(indicatorOptions)

        }
        value = newValue
    }

    /**
     * Returns the removed token, or null when no token is stored for that id.
     */
    fun removeWork(id: WorkId): androidx.work.impl.StartStopToken? {
        @Suppress("UNCHECKED_CAST")
        val v = value as LinkedHashMap<Any?, Any?>
        return v.remove(id) as androidx.work.impl.StartStopToken?
    }

    /**
     * Matches are collected into a separate map first and removed in a second loop, since removing
     * from v while iterating its entries would throw ConcurrentModificationException. Example:
     * keys (A, 0), (B, 0) and (A, 1) with id A return both A tokens in insertion order and leave
     * only (B, 0).
     */
    fun drainByWorkSpec(workSpecId: String): List<Any?> {
        @Suppress("UNCHECKED_CAST")
        val v = value as LinkedHashMap<Any?, Any?>
        val list = LinkedHashMap<Any?, Any?>()

        for (entry in v.entries) {
            val key = entry.key as WorkId
            if (key.workSpecId == workSpecId) {
                list.put(entry.key, entry.value)
            }
        }

        for (key in list.keys) {
            v.remove(key as WorkId)
        }

        return list.values.toList()
    }

    /**
     * Calls with an equal id return the same token; a token is created and stored only on the
     * first call.
     */
    fun getOrCreateWork(workSpec: WorkId): androidx.work.impl.StartStopToken {
        @Suppress("UNCHECKED_CAST")
        val v = value as LinkedHashMap<Any?, Any?>
        var current = v[workSpec]
        if (current == null) {
            current = androidx.work.impl.StartStopToken(workSpec)
            v[workSpec] = current
        }
        return current as androidx.work.impl.StartStopToken
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // tag holds the bottom system-window inset. The bottom, left and right insets are copied
        // into the snackbar's private margin fields; the top inset is not used.
        val tag = insets.systemWindowInsetBottom
        with(value as BaseTransientBottomBar<*>) {
            setPrivateField(this, "extraBottomMarginWindowInset", tag)
            setPrivateField(this, "extraLeftMarginWindowInset", insets.systemWindowInsetLeft)
            setPrivateField(this, "extraRightMarginWindowInset", insets.systemWindowInsetRight)
            // updateMargins runs after all three fields are set, so the margins are computed from
            // the new values.
            BaseTransientBottomBar::class.java.getDeclaredMethod("updateMargins").apply { isAccessible = true }.invoke(this)
        }
        // Returned unconsumed, so other listeners and child views still see the insets.
        return insets
    }

    override fun onDismiss() {
        val playBar = value as PlayBar
        // The flag is cleared before the resume position is applied.
        playBar.buyPopupShowing = false
        PlayBar.restoreResumePosition(playBar)
    }

    override fun construct(): Any {
        // value must be a ParameterizedType whose first argument is a Class. EnumSet<TimeUnit>
        // yields an empty EnumSet of TimeUnit, while a raw EnumSet or a wildcard argument throws
        // JsonIOException.
        val sourcePage = value as Type
        if (sourcePage !is ParameterizedType) {
            throw com.google.gson.JsonIOException("Invalid EnumSet type: $sourcePage")
        }
        val elementType = sourcePage.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw com.google.gson.JsonIOException("Invalid EnumSet type: $sourcePage")
        }
        // The enum type argument is erased at runtime; the cast only satisfies the compiler.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
    }

    /** The library's private field [name] of the snackbar, set as its own insets listener does. */
    private fun setPrivateField(bar: BaseTransientBottomBar<*>, name: String, inset: Int) {
        // getDeclaredField throws NoSuchFieldException if the snackbar class declares no field of
        // that name.
        BaseTransientBottomBar::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(bar, inset)
    }

    /** The Java class a built-in class maps to, as the customizer's own private getJavaAnalogue gives it. */
    private fun javaAnalogue(
        mapper: kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer,
        classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor,
    ): kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor? =
        kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer::class.java
            .getDeclaredMethod("getJavaAnalogue", kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor::class.java)
            .apply { isAccessible = true }
            .invoke(mapper, classDescriptor) as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor?
}
