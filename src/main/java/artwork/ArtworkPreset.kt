package artwork

/**
 * The cover skin a kind of item starts with, under the key the settings store it as
 * ("dream_poster" for dramas, "classic_vinyl" for music by default).
 */
enum class ArtworkPreset(val key: String, val skin: ArtworkSkin) {
    DreamPoster("dream_poster", ArtworkSkin.DreamPoster),
    ClassicVinyl("classic_vinyl", ArtworkSkin.ClassicVinyl),
    StageCurtain("stage_curtain", ArtworkSkin.StageCurtain),
    SignalLock("signal_lock", ArtworkSkin.SignalLock);

    companion object {
        /** The preset stored under key, or fallback for an unknown or missing key. */
        fun fromKey(key: String?, fallback: ArtworkPreset): ArtworkPreset =
            entries.firstOrNull { it.key == key } ?: fallback
    }
}
