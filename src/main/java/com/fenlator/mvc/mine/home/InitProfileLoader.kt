package com.fenlator.mvc.mine.home

import androidx.core.content.ContextCompat
import android.view.View
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.databinding.ViewShrinkTextBinding
import com.fenlator.ext.logInfo
import config.SiteConfig
import kotlinx.coroutines.flow.collectLatest
import app.settings.AppSettings
import java.util.Objects

internal suspend fun MineFragment.initProfileLoader() {
    // collectLatest cancels a half-applied header when a newer profile arrives; each emission
    // rebinds every header view.
    userService.currentUserState().collectLatest { profile ->
        userService.isSessionActive()
        Objects.toString(profile)
        logInfo(logTag)
        // A non-null profile is not enough; without an active session the logged-out view is
        // shown.
        val loggedIn = (profile != null) && userService.isSessionActive()
        logInfo(logTag)
        if (!loggedIn) {
            showLoggedOut()
        } else {
            Objects.toString(profile)
            logInfo(logTag)
            binding.viewPager.setUserInputEnabled(true)
            binding.nameText.text = profile?.userName ?: getString(R.string.tourist)
            // Copies whatever nameText ended with, including the tourist fallback.
            binding.nicknameText.text = binding.nameText.text
            binding.guestPanel.visibility = View.VISIBLE
            binding.coinText.text = CoinNameHelper.getLocalizedString(requireContext(), R.string.format_mengsheng, ((profile?.coinCount ?: 0).toString()))
            // Writes the default signature into the profile object itself, so later readers of it
            // see the default too.
            if (profile?.signature == null && profile != null) {
                profile.signature = getString(R.string.grr_ssw)
            }
            (binding.shrinkText.binding as ViewShrinkTextBinding).chrinkTitle.visibility = View.GONE
            binding.shrinkText.setText(1, profile?.signature)
            binding.shrinkText.setTextColor(ContextCompat.getColor(requireContext(), R.color.lib_text_secondary))
            val mDefaultAvatarUrl2 = AppSettings.getSiteDefaultAvatarUrl2(SiteConfig.DEFAULT_AVATAR_KEY)
            Glide.with(binding.avatarImage).load(profile?.avatar ?: mDefaultAvatarUrl2).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(binding.avatarImage)
            Glide.with(binding.avatarBlur).load(profile?.avatar ?: mDefaultAvatarUrl2).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(binding.avatarBlur)
            // Only identities 2 and 3 have badges; any other value, including null, hides both
            // badge views.
            val badgeRes = when (profile?.identity) {
                2 -> R.drawable.ic_badge_crown
                3 -> R.drawable.ic_badge_overlord
                else -> null
            }
            if (badgeRes == null) {
                binding.badgeImage.visibility = View.GONE
                binding.badgeBlur.visibility = View.GONE
            } else {
                binding.badgeImage.setImageResource(badgeRes)
                binding.badgeBlur.setImageResource(badgeRes)
                binding.badgeImage.visibility = View.VISIBLE
                binding.badgeBlur.visibility = View.VISIBLE
            }
            // Clears click handlers so the avatar and name views do nothing when tapped.
            binding.avatarImage.setOnClickListener(null)
            binding.nameText.setOnClickListener(null)
            binding.avatarBlur.setOnClickListener(null)
            binding.nicknameText.setOnClickListener(null)
            binding.editButton.setEnabled(true)
            binding.memberCard.setDataSource(profile)
        }
    }
}
