package artwork

import com.fenlator.R

/**
 * Looks of the player's cover. id is what a skin is stored and passed under (its name, so that
 * valueOf reads it back).
 */
enum class ArtworkSkin(val labelRes: Int, val descriptionRes: Int) {
    DreamPoster(R.string.artwork_skin_dream_poster, R.string.artwork_skin_dream_poster_desc),
    ClassicVinyl(R.string.artwork_skin_classic_vinyl, R.string.artwork_skin_classic_vinyl_desc),
    StageCurtain(R.string.artwork_skin_stage_curtain, R.string.artwork_skin_stage_curtain_desc),
    SignalLock(R.string.artwork_skin_signal_lock, R.string.artwork_skin_signal_lock_desc);

    val id: String get() = name

    companion object {
        /** The skin stored under name, or fallback when there is none by that name. */
        fun fromName(name: String?, fallback: ArtworkSkin): ArtworkSkin =
            entries.firstOrNull { it.name == name } ?: fallback
    }
}
