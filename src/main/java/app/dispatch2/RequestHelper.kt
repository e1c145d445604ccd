/*
 * Shares two untyped fields, first and second, among several unrelated roles, and each method
 * casts them to the type it needs. A method therefore works only on an instance set up for its
 * role, and any other call fails with ClassCastException. Built from a ValueHolder, first is the
 * holder and second a new lock object guarding the work lookups. As a timer, resetTimer stores a
 * Date in first, markStart stores a Date in second, and getElapsedMillis measures between them.
 * The progress, permission and e paths expect first and second to have been assigned the matching
 * objects directly.
 */
package app.dispatch2

import android.app.Activity
import android.app.FragmentManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.config.PermissionConfig
import app.core.FlagEmitter
import app.core.PermissionResultHandler
import app.core.ProgressInfo
import app.finder.RuntimeClassFinder
import app.finder.RuntimeKotlinClass
import app.fragment.PermissionFragment
import app.fragment.SupportPermissionFragment
import app.listener.ProgressListener
import app.metadata.MetadataVersion
import app.model.PermissionItem
import app.naming.ClassId
import app.request.PermissionRequester
import app.ui.PermissionListener
import app.util.TimeUtils
import app.work.WorkId
import java.lang.reflect.Field
import java.util.Date
import java.util.LinkedHashMap
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.h_2

open class RequestHelper() : ProgressListener, kotlin.reflect.jvm.internal.impl.serialization.deserialization.i {

    /**
     * Untyped slot that holds, by role, a ValueHolder, a ProgressInfo, a PermissionConfig, a
     * RuntimeClassFinder or the Date read as the start time.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot that holds, by role, the lock object, a FlagEmitter, a PermissionListener, the
     * object e casts to k_2, or the Date read as the end time.
     */
    @JvmField
    var second: Any? = null

    /**
     * Records the downloaded byte count on the ProgressInfo in first, then emits false through the
     * FlagEmitter in second; totalBytes is not used.
     */
    override fun onProgress(downloadedBytes: Long, totalBytes: Long) {
        (first as ProgressInfo).downloadedBytes = downloadedBytes
        (second as FlagEmitter).emit(false)
    }


    constructor(holder: ValueHolder) : this() {
        this.first = holder
        // A new Object is created here only to serve as the monitor for the synchronized work
        // lookups below.
        this.second = Any()
    }

    /**
     * Leaves both slots null, and the int argument is ignored.
     */
    constructor(unused: Int) : this()

    fun isTracked(workSpecId: WorkId): Boolean {
        // Checks whether the holder's value, cast to a LinkedHashMap, contains the id, all while
        // holding the lock in second; this throws if second is still null.
        synchronized(second!!) { return ((first as ValueHolder).value as LinkedHashMap<*, *>).containsKey(workSpecId) }
    }

    fun markStart() {
        second = Date()
    }

    /**
     * Finds or adds a headless fragment tagged permission_fragment_tag. It then sends the
     * permission names from the PermissionConfig in first through a PermissionRequester, and a
     * PermissionResultHandler built around the listener in second receives the results.
     */
    fun requestPermissions(activity: Activity) {
        val permissions = (first as PermissionConfig).permissions as Array<PermissionItem>?
        val isAndroidxFragment = activity is FragmentActivity
        val fragment: Any
        if (isAndroidxFragment) {
            var fragmentManager = (activity as FragmentActivity).supportFragmentManager
            if (fragmentManager.fragments != null) {
                // When the activity already hosts a fragment, the helper fragment is placed under
                // the first fragment's child manager instead of the activity's own manager.
                if (fragmentManager.fragments.size > 0 && fragmentManager.fragments[0] != null) {
                    fragmentManager = fragmentManager.fragments[0].childFragmentManager
                }
            }
            var supportFragment = fragmentManager.findFragmentByTag("permission_fragment_tag") as SupportPermissionFragment?
            if (supportFragment == null) {
                supportFragment = SupportPermissionFragment()
                // commitNowAllowingStateLoss adds the fragment synchronously, so it is attached
                // before request runs, and it still commits after the activity state has been
                // saved.
                fragmentManager.beginTransaction().add(supportFragment, "permission_fragment_tag")
                    .commitNowAllowingStateLoss()
            }
            fragment = supportFragment
        } else {
            var fragmentManager: FragmentManager = activity.fragmentManager
            // The platform FragmentManager has getFragments only from API 26 on, so older versions
            // take the reflective path.
            if (Build.VERSION.SDK_INT >= 26) {
                if (fragmentManager.fragments != null && fragmentManager.fragments.size > 0
                    && fragmentManager.fragments[0] != null
                ) {
                    fragmentManager = fragmentManager.fragments[0].childFragmentManager
                }
            } else {
                // Below API 26 the added fragments are only reachable through the hidden mAdded field
                try {
                    val declaredField: Field = Class.forName("android.app.FragmentManagerImpl").getDeclaredField("mAdded")
                    declaredField.isAccessible = true
                    val list = declaredField.get(fragmentManager) as List<*>?
                    if (list != null && list.size > 0 && list[0] != null) {
                        fragmentManager = (list[0] as android.app.Fragment).childFragmentManager
                    }
                } catch (e: Exception) {
                    // If the reflection fails, the stack trace is printed and the activity's own
                    // manager is used.
                    e.toString()
                    e.printStackTrace()
                }
            }
            var platformFragment = fragmentManager.findFragmentByTag("permission_fragment_tag") as PermissionFragment?
            if (platformFragment == null) {
                platformFragment = PermissionFragment()
                fragmentManager.beginTransaction().add(platformFragment, "permission_fragment_tag").commitAllowingStateLoss()
                // The platform commit is asynchronous, so executePendingTransactions forces it
                // through before the fragment is handed to the requester.
                fragmentManager.executePendingTransactions()
            }
            fragment = platformFragment
        }
        val requester = PermissionRequester()
        requester.fragment = fragment
        // Throws NullPointerException when the config has no permissions array.
        val permissionNames = Array(permissions!!.size) {
            permissions[it].permission
        }
        val listener = second as PermissionListener?
        requester.request(permissionNames, PermissionResultHandler(listener, permissions))
    }



    /**
     * Returns null when q_2.a gives no class for classId. Otherwise it passes the found class to f
     * on the object in second. The version comes from that same object through c().c.
     */
    override fun e(classId: ClassId): h_2? {
        val resolver = second as kotlin.reflect.jvm.internal.impl.load.kotlin.k_2
        val version: MetadataVersion = kotlinx.coroutines.G_2.A(resolver.c().c)
        val kotlinClass = kotlin.reflect.jvm.internal.impl.load.kotlin.q_2.a(first as RuntimeClassFinder?, classId, version)
            ?: return null
        kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.d_2.a((kotlinClass as RuntimeKotlinClass).klass)
            .equals(classId)
        return resolver.f(kotlinClass)
    }


    fun getWorkSpec(id: WorkId): androidx.work.impl.q_2? {
        synchronized(second!!) {
            // Calls removeWork on the holder while holding the lock in second.
            return (first as ValueHolder).removeWork(id)
        }
    }


    fun getWorkSpecsById(workSpecId: String): List<*>? {
        // Calls drainByWorkSpec on the holder under the same lock, so it cannot interleave with
        // the other holder calls.
        synchronized(second!!) {return (first as ValueHolder).drainByWorkSpec(workSpecId) }
    }


    fun resetTimer() {
        first = Date()
    }


    fun getWorkInfo(workSpecId: WorkId): androidx.work.impl.q_2? {
        // Calls getOrCreateWork on the holder under the lock in second.
        synchronized(second!!) {return (first as ValueHolder).getOrCreateWork(workSpecId) }
    }

    /**
     * 获取时间间隔
     */
    fun getElapsedMillis(): Long {
        // A null start or end time gives 0. When both are Dates, TimeUtils.between computes the
        // interval from first to second.
        val startTime = first as Date?
        if (startTime != null) {
            val endTime = second as Date?
            if (endTime != null) {
                return TimeUtils.between(startTime, endTime)
            }
        }
        return 0L
    }
}
