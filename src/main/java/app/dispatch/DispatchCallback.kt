/*
 * Adapts one object to many callback interfaces, choosing its behaviour from the kind fixed at
 * construction. accept, apply and d switch on kind, while the other callbacks ignore it, so an
 * instance acts the same way whichever interface it is registered under. apply works in two
 * directions: kind 8 flattens an object into a Bundle, and every other kind rebuilds an object
 * from a Bundle. kind is the only state and never changes after construction. The companion object
 * holds static string-building helpers that need no instance.
 */
package app.dispatch

import L1.l_2
import M0.m_2
import M0.q_2
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.fragment.app.Fragment
import app.dispatch2.SwitchCallback
import com.google.common.base.Function
import g1.g_2
import j0.H_2
import j0.K_2
import j0.r_2
import j1.n_2
import m0.i
import v1.B1_2
import v1.G0_2
import v1.k0_2
import v1.u0_2
import v1.v1_2
import w0.f_2

/**
 * Every method that switches on kind sends any kind it does not name to its else branch.
 */
class DispatchCallback(
    val kind: Int
) : OnApplyWindowInsetsListener, l_2.g_2, CallbackToFutureAdapter.Resolver<Any>, ActivityResultCallback<Boolean?>, q_2,
    Function<Any?, Any?>, m0.q_2.a_2<s0.b_2>, u0_2.a_2, i<B1_2>, v1_2.c_2, f_2.b_2, z0.q_2.f_2<z0.l_2> {

    /**
     * Keeps kind and discards time and eventTime, so those two only select this overload.
     */
    constructor(kind: Int, time: Long, eventTime: s0.b_2.a_2) : this(kind)

    // This form always builds the kind 10 callback.
    constructor(eventTime: s0.b_2.a_2, kind: Int) : this(10)

    /**
     * eventTime and value are discarded; only kind is kept.
     */
    constructor(eventTime: s0.b_2.a_2, value: Any?, kind: Int) : this(kind)

    /**
     * Kind 19 calls c, kind 20 calls V, and any other kind calls b; for example, the kind 10 fixed
     * by the second constructor calls b.
     */
    override fun accept(player: B1_2) {
        when (kind) {
            19 -> player.c()
            20 -> player.V()
            else -> player.b()
        }
    }

    override fun a() {}

    /**
     * The input type must match the kind: kind 8 expects an r_2.j_2 and every other kind expects a
     * Bundle, otherwise the cast throws ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        if (kind != 8) {
            val bundle = value as Bundle
            // The nested bundle is required, and a missing key makes the !! throw
            // NullPointerException. The two arrays instead fall back to zero-filled ones sized by
            // availableSessionCommands.a, so an a of 3 gives IntArray(3) of zeros.
            val sessionCommands = bundle.getBundle(K_2.a_2.f)!!
            val availableSessionCommands = H_2.b(sessionCommands)
            val availableCommandCodes = bundle.getIntArray(K_2.a_2.g) ?: IntArray(availableSessionCommands.a)
            val availablePlayerCommands = bundle.getBooleanArray(K_2.a_2.h) ?: BooleanArray(availableSessionCommands.a)
            val queueEditorGranted = bundle.getBoolean(K_2.a_2.i, false)
            return K_2.a_2(
                availableSessionCommands,
                queueEditorGranted,
                availableCommandCodes,
                availablePlayerCommands
            )
        }
        val activityResult = value as r_2.j_2
        val bundle = Bundle()
        bundle.putParcelable(r_2.j_2.h, activityResult.a)
        activityResult.b?.let { bundle.putString(r_2.j_2.i, it) }
        activityResult.c?.let { bundle.putString(r_2.j_2.j, it) }
        // A zero d or e is not written, so a reader finds that key absent rather than 0. Null
        // strings are skipped in the same way.
        if (activityResult.d != 0) {
            bundle.putInt(r_2.j_2.k, activityResult.d)
        }
        if (activityResult.e != 0) {
            bundle.putInt(r_2.j_2.l, activityResult.e)
        }
        activityResult.f?.let { bundle.putString(r_2.j_2.m, it) }
        activityResult.g?.let { bundle.putString(r_2.j_2.n, it) }
        return bundle
    }

    // The result is not used.
    override fun onActivityResult(result: Boolean?) {}

    /**
     * state is unused; only params reach target.w0.
     */
    override fun c(target: B1_2, state: G0_2.e_2, params: List<Any?>) {
        target.w0(params)
    }

    override fun d(): Array<m_2> =
        when (kind) {
            7 -> arrayOf<m_2>(g_2(n_2.a_2.a, 16))
            else -> arrayOf<m_2>(t1.a_2())
        }

    /**
     * Fails the future at once with IllegalStateException. The returned string only labels the
     * future for debugging.
     */
    override fun attachCompleter(listener: CallbackToFutureAdapter.Completer<Any>): Any {
        listener.setException(IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"))
        return "default failing getForegroundInfoAsync"
    }

    /**
     * The prefix check is case-sensitive, so "OMX.google.x" gives 1 and "omx.google.x" gives 0.
     */
    override fun f(value: z0.l_2): Int =
        if (value.a.startsWith("OMX.google")) 1 else 0

    /**
     * flag is ignored; owner is passed straight to listener.d.
     */
    override fun h(listener: l_2.f_2, owner: l_2, flag: Boolean) {
        listener.d(owner)
    }

    // Every event is a no-op for this listener; only the null check is done.
    override fun invoke(listener: s0.b_2) {
        when (kind) {
            10 -> listener.javaClass
            11 -> listener.javaClass
            12 -> listener.javaClass
            13 -> listener.javaClass
            14 -> listener.javaClass
            15 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    /**
     * Pads view by the combined system-bar and display-cutout insets. For example, a 24 px top bar
     * and a 48 px bottom bar give padding (0, 24, 0, 48). The insets are returned unconsumed, so
     * child views still receive them.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            Type.systemBars() or Type.displayCutout()
        )
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return windowInsets
    }

    override fun p(holder: k0_2) {
        holder.h.f(26, SwitchCallback(8))
    }

    companion object {
        /**
         * Appends in the order prefix, value, suffix; (5, "id=", ";") gives "id=5;".
         */
        @JvmStatic
        fun concatIntWith(
            value: Int,
            prefix: String,
            suffix: String
        ): String =
            java.lang.StringBuilder(prefix).append(value).append(suffix).toString()

        /**
         * The fragment is appended through its toString.
         */
        @JvmStatic
        fun concatFragmentWith(
            prefix: String,
            fragment: Fragment,
            suffix: String
        ): String =
            java.lang.StringBuilder(prefix).append(fragment).append(suffix).toString()

        /**
         * Returns the builder rather than a String, so callers can keep appending; (1, 2, "[",
         * ",", "]") gives a builder holding "[1,2]".
         */
        @JvmStatic
        fun concatIntPair(
            first: Int,
            second: Int,
            prefix: String,
            middle: String,
            suffix: String
        ): java.lang.StringBuilder =
            java.lang.StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
    }
}
