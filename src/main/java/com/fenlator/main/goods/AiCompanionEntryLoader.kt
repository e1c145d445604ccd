/*
 * Fetches AI companion entries for the coin purchase scene and fills the entry card's title,
 * subtitle and image from the first one, then makes the card visible and clickable. An exception
 * or any response code other than 200 gives an empty list, so the function returns early and
 * leaves the card unchanged.
 */
package com.fenlator.main.goods

import com.fenlator.R
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fenlator.ai.companion.AiCompanionApi
import com.fenlator.ai.companion.AiCompanionVisualStyle

internal suspend fun loadAiCompanionEntry(
    entryTitle: TextView,
    entrySubtitle: TextView,
    activity: BuyActivity,
    entryImage: ImageView,
    entryView: View
) {
    val response = runCatching {
        AiCompanionApi.lazyApi.value.fetchEntries(sceneCode = "COIN_PURCHASE")
    }.getOrNull()?.takeIf { it.code == 200 }?.data.orEmpty()
    val entry = response.firstOrNull() ?: return
    entryTitle.text = entry.title.ifBlank { activity.getString(R.string.unlock_ai_entry) }
    entrySubtitle.text = entry.subtitle.orEmpty()
    // The subtitle is hidden when it is null or blank, so an empty line takes no space.
    entrySubtitle.visibility = if (entry.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    val defaultVisual = AiCompanionVisualStyle.Lookup.forCode(null)
    val drawableRes = defaultVisual.resolveHeroResourceId(activity)
    // Fall back to the default hero drawable when no icon URL is given
    val model = entry.iconUrl?.takeIf { it.isNotBlank() } ?: drawableRes
    // The default hero drawable is both the placeholder and the error image, so the view shows it
    // while loading and when the URL fails.
    Glide.with(entryImage).`as`(Drawable::class.java)
        .load(model)
        .placeholder(drawableRes)
        .error(drawableRes)
        .centerCrop()
        .into(entryImage)
    entryView.visibility = View.VISIBLE
    entryView.setOnClickListener {
        AiCompanionLauncher.launchEntry(activity, entry)
    }
}
