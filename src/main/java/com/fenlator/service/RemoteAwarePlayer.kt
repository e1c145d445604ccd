/*
 * Wraps a media3 player and sends transport commands to a `PlayerController` whenever that
 * controller reports it is not prepared; otherwise the wrapped player handles them. The controller
 * is fetched from the provider on every call, so each command sees the controller as it is at that
 * moment. The media-item variants of next and previous and `setPlayWhenReady` are funnelled into
 * the overridden methods so they get the same check.
 */
package com.fenlator.service

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player

class RemoteAwarePlayer(
    player: Player,
    private val controllerProvider: () -> PlayerController,
) : ForwardingPlayer(player) {
    override fun play() {
        // When `wrappedPlayer.isPlaying` is true this does nothing, without consulting the controller.
        if (wrappedPlayer.isPlaying) return

        val remoteController = controllerProvider.invoke()
        if (!remoteController.isPrepared()) {
            remoteController.play()
        } else {
            super.play()
        }
    }

    override fun seekToPrevious() {
        val remoteController = controllerProvider.invoke()
        if (!remoteController.isPrepared()) {
            remoteController.previous()
        } else {
            super.seekToPrevious()
        }
    }

    override fun seekToNext() {
        val remoteController = controllerProvider.invoke()
        if (!remoteController.isPrepared()) {
            remoteController.next()
        } else {
            super.seekToNext()
        }
    }

    override fun seekToNextMediaItem() {
        // This is routed through `seekToNext` so it gets the same remote check.
        seekToNext()
    }

    override fun prepare() {
        val remoteController = controllerProvider.invoke()
        if (!remoteController.isPrepared()) {
            remoteController.prepare()
        } else {
            super.prepare()
        }
    }

    override fun seekToPreviousMediaItem() {
        // This goes through `seekToPrevious`, whose player behaviour can restart the current item
        // rather than move to the previous one.
        seekToPrevious()
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // True goes through `play()`, so it is skipped while already playing. `pause()` is not
        // overridden and always reaches the wrapped player.
        if (playWhenReady) {
            play()
        } else {
            pause()
        }
    }

    /**
     * The controller is only used when it is unprepared, the target differs from the active item,
     * the index is in range and the item has a non-blank id. For example, with active index 2,
     * target 5 of 8 items and mediaId "abc", it calls `setUrl("abc")` and the wrapped player does
     * not move.
     */
    override fun seekToDefaultPosition(index: Int) {
        val remoteController = controllerProvider.invoke()
        val activeIndex = wrappedPlayer.currentMediaItemIndex
        if (remoteController.isPrepared() || index == activeIndex) {
            super.seekToDefaultPosition(index)
            return
        }

        if (index !in 0 until wrappedPlayer.mediaItemCount) {
            super.seekToDefaultPosition(index)
            return
        }

        val target = wrappedPlayer.getMediaItemAt(index)
        val targetId = target.mediaId.takeIf { it.isNotBlank() }
        if (targetId == null) {
            super.seekToDefaultPosition(index)
            return
        }

        remoteController.setUrl(targetId)
    }
}
