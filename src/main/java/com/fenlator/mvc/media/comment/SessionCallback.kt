/*
 * One object serves several callback interfaces, and what receiver and argument hold depends on
 * the constructor: the general one stores all three values as given, the String one fixes kind to
 * 6 and the X0_2 one fixes kind to 5. Every method casts receiver and argument to the types it
 * needs, so an instance can only be used through the method its constructor prepared it for.
 */
package com.fenlator.mvc.media.comment

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.view.View
import callback.CommentActionListener
import com.fenlator.databinding.PopupComicCommentBinding
import com.google.common.collect.T_2
import com.google.common.collect.U_2
import com.google.common.collect.x_2
import com.google.common.util.concurrent.m_2
import com.google.common.util.concurrent.t_2
import j0.A_2
import j0.r_2
import j0.z_2
import java.util.Collections
import java.util.Objects
import m0.q_2
import model.CommentItem
import v1.E1_2
import v1.G0_2
import v1.N0_2
import v1.X0_2
import v1.k0_2
import v1.k_2
import v1.n_2
import v1.q0_2
import v1.v0_2
import v1.v1_2
import v1.z0_2

class SessionCallback : CommentActionListener, k0_2.c_2, q_2.a_2<A_2.c_2>, X0_2.g_2, v1_2.e_2<Any?, N0_2> {
    @JvmField
    val kind: Int

    @JvmField
    val receiver: Any?

    @JvmField
    val argument: Any?

    constructor(receiver: Any?, kind: Int, argument: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    constructor(parentId: String?, offset: Int, limit: Int, params: v0_2?) {
        // receiver and argument take the String and v0_2 shapes that e casts them back to.
        this.kind = 6
        this.receiver = parentId
        this.argument = params
    }

    constructor(stub: X0_2?, connection: E1_2?, extras: Bundle?) {
        // receiver and argument take the shapes that g casts them back to.
        this.kind = 5
        this.receiver = stub
        this.argument = extras
    }

    @Throws(RemoteException::class)
    override fun b(session: k_2, seq: Int) {
        val controller = receiver as k0_2
        // Each branch sends controller.c and seq to the session: kind 1 sends a list built from
        // every item's c(true), kind 2 one item's c(true), and any other kind puts the two float
        // fields of a z_2 into a Bundle under z_2's own keys.
        when (kind) {
            1 -> {
                x_2.e
                val builder = x_2.a_2<Bundle>()
                val items = argument as List<*>
                for (index in items.indices) {
                    builder.c((items[index] as r_2).c(true))
                }
                session.j0(controller.c, seq, j0.e_2(builder.h()))
            }
            2 -> session.S0(controller.c, seq, (argument as r_2).c(true))
            else -> {
                val parameters = argument as z_2
                val bundle = Bundle()
                bundle.putFloat(z_2.e, parameters.a)
                bundle.putFloat(z_2.f, parameters.b)
                session.Q(controller.c, seq, bundle)
            }
        }
    }

    override fun onTargetChosen(view: View?, action: Int, target: Any?) {
        val popup = receiver as MediaCommentPopup
        val context = argument as Context
        // Only action 10000 with a CommentItem target enters reply mode: the comment becomes
        // replyTarget, which CommentCreatedHandler reads after a post, and the hint is formatted
        // with the user's name, or an empty string if it is null.
        if (action == 10000 && target is CommentItem) {
            popup.replyTarget = target
            val commentEdit = (popup.binding as PopupComicCommentBinding).commentEdit
            val name = target.userName
            commentEdit.hint = context.getString(2131953663, name ?: "")
            MediaCommentPopup.focusInput(popup)
        }
    }

    override fun e(session: N0_2, controller: G0_2.e_2, seq: Int): Any? {
        val librarySession = session as z0_2
        val parentId = receiver as String?
        val params = argument as v0_2?
        if (!Objects.equals(parentId, "androidx.media3.session.recent.root")) {
            librarySession.u(controller)
            throw NullPointerException()
        }
        val future: m_2<*>
        // When h.m is null the else branch returns an already completed future at once.
        if (librarySession.h.m != null) {
            if (librarySession.s.f() == 1) {
                t_2<Any?>()
                if (librarySession.z) {
                    librarySession.e()
                }
                throw NullPointerException()
            }
            val configBuilder = r_2.c_2.a_2()
            U_2.t
            x_2.e
            T_2.r
            Collections.emptyList<Any>()
            T_2.r
            val settingsBuilder = r_2.f_2.a_2()
            val itemDefaults = r_2.h_2.d
            val metadataBuilder = j0.t_2.a_2()
            metadataBuilder.q = false
            metadataBuilder.r = true
            val metadata = j0.t_2(metadataBuilder)
            // The result is a single item with a fixed id whose metadata has q false and r true;
            // it is wrapped, together with params and the current elapsedRealtime, into an already
            // completed future.
            val items = x_2.A(
                r_2(
                    "androidx.media3.session.recent.item", r_2.d_2(configBuilder), null, r_2.f_2(settingsBuilder), metadata,
                    itemDefaults
                )
            )
            n_2.g
            val iterator = items.listIterator(0)
            while (iterator.hasNext()) {
                n_2.c(iterator.next())
            }
            future = com.google.common.util.concurrent.k_2.v(
                n_2(0, SystemClock.elapsedRealtime(), params, null, x_2.v(items), 3)
            )
        } else {
            future = com.google.common.util.concurrent.k_2.v(n_2.b(-6))
        }
        return future
    }

    override fun g(controller: G0_2.e_2) {
        val extras = argument as Bundle?
        val stub = receiver as X0_2
        if (extras == null) {
            Bundle.EMPTY
        }
        stub.g.n(controller)
    }

    override fun invoke(listener: A_2.c_2) {
        // The item is read from the receiver when invoke runs, not when the callback is built.
        val item = (receiver as q0_2.d_2).a.s()
        listener.o0(argument as Int?, item)
    }
}
