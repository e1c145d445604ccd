package com.fenlator.service

import j0.n_2

class RemoteAwarePlayer(
    player: AudioPlayer,
    private val controllerProvider: () -> AudioFocusController,
) : n_2(player) {
    override fun i() {
        // When `a.j0()` is true this does nothing, without consulting the controller.
        if (a.j0()) return

        val remoteController = controllerProvider.invoke()
        // When the controller cannot proxy, the command goes to it instead of the wrapped player.
        if (!remoteController.canProxyPlayback) {
            remoteController.play()
        } else {
            super.i()
        }
    }

    override fun E() {
        val remoteController = controllerProvider.invoke()
        if (!remoteController.canProxyPlayback) {
            remoteController.release()
        } else {
            super.E()
        }
    }

    override fun e0() {
        val remoteController = controllerProvider.invoke()
        if (!remoteController.canProxyPlayback) {
            remoteController.next()
        } else {
            super.e0()
        }
    }

    override fun G0() {
        // This is routed through `e0` so it gets the same remote check.
        e0()
    }

    override fun b() {
        val remoteController = controllerProvider.invoke()
        if (!remoteController.canProxyPlayback) {
            remoteController.prepare()
        } else {
            super.b()
        }
    }

    override fun V() {
        E()
    }

    override fun X(playWhenReady: Boolean) {
        if (playWhenReady) {
            i()
        } else {
            c()
        }
    }

    override fun Y(index: Int) {
        val remoteController = controllerProvider.invoke()
        val activeIndex = a.p0()
        // The wrapped player handles the seek when proxying is possible or the index is already
        // active.
        if (remoteController.canProxyPlayback || index == activeIndex) {
            super.Y(index)
            return
        }

        // Out-of-range indices and blank ids fall back to the wrapped player.
        if (index !in 0 until a.Q0()) {
            super.Y(index)
            return
        }

        val target = a.O0(index)
        val targetId = target.a.takeIf { it.isNotBlank() }
        if (targetId == null) {
            super.Y(index)
            return
        }

        // The remote controller receives only the item id, and the wrapped player's index is left
        // unchanged.
        remoteController.setUrl(targetId)
    }
}
