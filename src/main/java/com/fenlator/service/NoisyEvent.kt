package com.fenlator.service

/** Why AudioNoisyReceiver pauses playback: the broadcast it received. */
enum class NoisyEvent {
    AUDIO_BECOMING_NOISY,
    DEBUG_AUDIO_BECOMING_NOISY,
    BLUETOOTH_HEADSET_DISCONNECTED,
    BLUETOOTH_A2DP_DISCONNECTED,
}
