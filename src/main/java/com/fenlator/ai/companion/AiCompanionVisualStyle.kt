/*
 * Describes a companion screen theme: color resources, a hero drawable looked up by name, dp sizes
 * and the heading style. Two presets live in the companion object. Lookup.forCode picks one of
 * them by code string. resolveHeroResourceId turns the hero name into a drawable id at runtime,
 * falling back to a shared background when no drawable of that name exists.
 */
package com.fenlator.ai.companion

import com.fenlator.R
import android.content.Context
import androidx.annotation.ColorRes

data class AiCompanionVisualStyle(
    val code: String,
    val heroResourceName: String,
    @ColorRes val backgroundColor: Int,
    @ColorRes val surfaceColor: Int,
    @ColorRes val surfaceAltColor: Int,
    @ColorRes val primaryColor: Int,
    @ColorRes val textColor: Int,
    @ColorRes val textSecondaryColor: Int,
    @ColorRes val strokeColor: Int,
    val heroHeightDp: Int,
    val cardRadiusDp: Int,
    val controlRadiusDp: Int,
    val botBubbleRadiusDp: Int,
    val serifHeading: Boolean,
) {
    /**
     * getIdentifier returns 0 when no drawable in this package has that name, and that zero
     * triggers the fallback. The name lookup happens at runtime, so a renamed resource isn't
     * caught at build time.
     */
    fun resolveHeroResourceId(context: Context): Int = context.resources.getIdentifier(
        heroResourceName,
        "drawable",
        context.packageName,
    ).takeIf { it != 0 } ?: R.drawable.ai_companion_background

    companion object {
        /**
         * Compared with the garden preset, it has a taller hero (224 dp against 196) and larger
         * card and control radii.
         */
        val MOONLIT_CONSERVATORY =
            AiCompanionVisualStyle(
                code = "huafm_moonlit_conservatory",
                heroResourceName = "ai_companion_huafm_moonlit_conservatory_hero",
                backgroundColor = R.color.ai_companion_moonlit_background,
                surfaceColor = R.color.ai_companion_moonlit_surface,
                surfaceAltColor = R.color.ai_companion_moonlit_surface_alt,
                primaryColor = R.color.ai_companion_moonlit_primary,
                textColor = R.color.ai_companion_moonlit_text,
                textSecondaryColor = R.color.ai_companion_moonlit_text_secondary,
                strokeColor = R.color.ai_companion_moonlit_stroke,
                heroHeightDp = 224,
                cardRadiusDp = 28,
                controlRadiusDp = 24,
                botBubbleRadiusDp = 22,
                serifHeading = true,
            )

        val GARDEN_LETTER =
            AiCompanionVisualStyle(
                code = "huafm_garden_letter",
                heroResourceName = "ai_companion_huafm_garden_letter_hero",
                backgroundColor = R.color.ai_companion_garden_background,
                surfaceColor = R.color.ai_companion_garden_surface,
                surfaceAltColor = R.color.ai_companion_garden_surface_alt,
                primaryColor = R.color.ai_companion_garden_primary,
                textColor = R.color.ai_companion_garden_text,
                textSecondaryColor = R.color.ai_companion_garden_text_secondary,
                strokeColor = R.color.ai_companion_garden_stroke,
                heroHeightDp = 196,
                cardRadiusDp = 24,
                controlRadiusDp = 22,
                botBubbleRadiusDp = 22,
                serifHeading = true,
            )
    }

    object Lookup {
        /**
         * Only an exact, case-sensitive match on the moonlit code selects it. Null, empty and any
         * other code, including the garden code, give GARDEN_LETTER.
         */
        fun forCode(code: String?): AiCompanionVisualStyle =
            if ((code.orEmpty()) == MOONLIT_CONSERVATORY.code) {
                MOONLIT_CONSERVATORY
            } else {
                GARDEN_LETTER
            }
    }
}
