/*
 * Handles a language choice on the settings screen and clicks on banner pages, with owner and
 * target cast in each callback. A language change relabels the row, applies the chosen locale and
 * offers to recreate the activity so the screen picks up the new locale.
 */
package com.fenlator.main

import com.fenlator.R
import android.app.AlertDialog
import android.view.View
import androidx.preference.Preference
import com.fenlator.mvc.drama.home.DramaFragment
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.mvp.viewbinder.find.BannerViewBinder
import com.zhpan.bannerview.BannerViewPager
import locale.LocaleHelper

class SettingsCallbackListener(
    private val owner: Any,
    private val type: Int,
    private val target: Any
) : Preference.OnPreferenceChangeListener, BannerViewPager.OnPageClickListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val owner = this.owner as SettingsActivity.SettingsFragment
        val preference = this.target as Preference
        val newValue: String = newValue.toString()
        val language: LocaleHelper.Language = LocaleHelper.Language.fromTag(newValue)
        val requireContext = owner.requireContext()
        preference.summary = LocaleHelper.format(language, requireContext)
        val requireContext2 = owner.requireContext()
        // The dialog only offers a restart: the locale is applied before it either way, and
        // cancelling leaves the activity as it is.
        LocaleHelper.applyLocale(requireContext2, LocaleHelper.Language.fromTag(newValue).locale)

        AlertDialog.Builder(owner.requireContext())
            .setTitle(owner.getString(R.string.dialog_restart_title))
            .setMessage(owner.getString(R.string.dialog_restart_message))
            .setPositiveButton(owner.getString(R.string.dialog_restart_confirm)) { _, _ ->
                owner.requireActivity().recreate()
            }
            .setNegativeButton(owner.getString(R.string.dialog_restart_cancel)) { _, _ -> }
            .show()

        // Returning true lets the preference store the new value.
        return true
    }

    override fun onPageClick(clickedView: View, position: Int) {
        when (this.type) {
            // For type 1 the fragment handles the click, using the target list.
            1 -> (this.owner as DramaFragment).onBannerClick(this.target as ArrayList<*>, clickedView, position)
            else -> {
                // Here owner is the banner list and target is the binder, the reverse of type 1,
                // and positions outside the list are dropped.
                @Suppress("UNCHECKED_CAST")
                val banners = this.owner as ArrayList<Banner>
                val viewBinder = this.target as BannerViewBinder
                if (position >= 0 && position < banners.size) {
                    viewBinder.onBannerClick(banners[position])
                }
            }
        }
    }

}
