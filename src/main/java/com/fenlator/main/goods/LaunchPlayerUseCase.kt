package com.fenlator.main.goods

import android.content.Context
import com.fenlator.utils.openPlayer

/** Opens the player of a title recommended for a long-term unlock. */
object LaunchPlayerUseCase {
    fun launchRecommendation(context: Context, item: LongTermUnlockRecommendation) {
        openPlayer(context, item.businessType, item.businessId)
    }
}
