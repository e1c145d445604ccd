/*
 * Fetches unlock recommendations and, on code 200 with items, replaces the container's children
 * with one clickable 12sp text row per item, then shows the card. A failure, another code or an
 * empty list returns early, leaving the container and the card unchanged.
 */
package com.fenlator.main.goods

import com.fenlator.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

internal suspend fun loadLongTermRecommendations(
    container: LinearLayout,
    card: View,
    activity: BuyActivity
) {
    val response = runCatching { LongTermUnlockApi.api.value.fetchUnlockRecommendations() }
        .getOrNull()
        ?.takeIf { it.code == 200 }
    val data = response?.data.orEmpty()
    if (data.isEmpty()) return
    container.removeAllViews()
    data.forEach { item ->
        val itemView = TextView(activity).apply {
            text = activity.getString(
                R.string.unlock_picker_recommendation_desc,
                item.businessName,
                maxOf(item.browseCount, 3)
            )
            setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text100))
            textSize = 12f
            setPadding(0, activity.dpToPx(9f).toInt(), 0, activity.dpToPx(9f).toInt())
            setOnClickListener { LaunchPlayerUseCase.launchRecommendation(context, item) }
        }
        container.addView(itemView)
    }
    card.visibility = View.VISIBLE
}
