/*
 * Pauses playback through the focus controller when, during playback, audio is about to become
 * noisy, a debug action asks for it, or a Bluetooth headset or A2DP link reports a disconnection.
 * onReceive maps each broadcast action to a NoisyEvent, or to null for any other action, and
 * pauses only when the event is non-null.
 */
package com.fenlator.service

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

class AudioNoisyReceiver(
    val service: MusicService,
    val player: AudioFocusController,
) : BroadcastReceiver() {
    var registered = false

    val context: Context get() = service

    override fun onReceive(context: Context?, intent: Intent?) {
        // Unless player.isPlaying is true, every broadcast is ignored and nothing is paused.
        val event = if (player.isPlaying) {
            when (intent?.action) {
                AudioManager.ACTION_AUDIO_BECOMING_NOISY -> NoisyEvent.AUDIO_BECOMING_NOISY
                "com.fenlator.DEBUG_AUDIO_BECOMING_NOISY" -> NoisyEvent.DEBUG_AUDIO_BECOMING_NOISY
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    // A broadcast without the state extra counts as a disconnection, so it pauses
                    // too.
                    val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                    // Any other state, such as connected or connecting, gives null and leaves
                    // playback running.
                    NoisyEvent.BLUETOOTH_HEADSET_DISCONNECTED.takeIf { state == BluetoothProfile.STATE_DISCONNECTED }
                }
                BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                    NoisyEvent.BLUETOOTH_A2DP_DISCONNECTED.takeIf { state == BluetoothProfile.STATE_DISCONNECTED }
                }
                else -> null
            }
        } else {
            null
        }
        event ?: return

        player.pauseForNoisy()
    }
}
