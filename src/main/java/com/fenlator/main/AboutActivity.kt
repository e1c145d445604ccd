/*
 * Shows the about screen. The activity reuses the settings layout, sets the title on its menu bar
 * and places a preference fragment in its container. The fragment loads its rows from an XML
 * resource, fills the version row with the app's version name, and makes most of the other rows
 * open a web address through a view intent.
 */
package com.fenlator.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.blankj.utilcode.util.AppUtils
import com.fenlator.R
import top.lanrolia.common.ui.activity.BaseActivity

class AboutActivity : BaseActivity()
{

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<com.fenlator.widget.view.MenuBarView>(R.id.settings_menu).setTitle(getString(R.string.settings_about_title))

        // Replace rather than add, so a fresh fragment takes the container instead of being
        // stacked on one that is already there.
        supportFragmentManager.apply {
            beginTransaction().apply {
                replace(R.id.settings_container, AboutPreferenceFragment())
                commit()
            }
        }
    }

    class AboutPreferenceFragment : PreferenceFragmentCompat()
    {

        /**
         * Each row is looked up by its key on first use and must exist in the loaded XML, or the
         * !! throws, so these rows may be read only after addPreferencesFromResource has run.
         */
        private val versionPref: Preference by lazy {
            findPreference("version")!!
        }

        private val sharePref: Preference by lazy {
            findPreference("share")!!
        }

        private val starPref: Preference by lazy {
            findPreference("star")!!
        }

        private val weiboPref: Preference by lazy {
            findPreference("weibo")!!
        }

        private val blogPref: Preference by lazy {
            findPreference("blog")!!
        }

        private val githubPref: Preference by lazy {
            findPreference("github")!!
        }

        private val apiPref: Preference by lazy {
            findPreference("api")!!
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?)
        {
            // This must come before any lazy row below is touched, because the lookups search the
            // hierarchy this call builds.
            addPreferencesFromResource(R.xml.preferences_about)

            versionPref.summary = AppUtils.getAppVersionName()

            sharePref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                true
            }

            starPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                openUrl("https://github.com/example-user/example-app")
                // Returning true marks the click as handled.
                true
            }

            weiboPref.onPreferenceClickListener = Preference. OnPreferenceClickListener {
                openUrl("https://weibo.com/example-user")
                true
            }

            blogPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                openUrl("https://blog.example")
                true
            }

            githubPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                openUrl("https://github.com/example-user")
                true
            }

            apiPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                openUrl("https://api.example")
                true
            }
        }

        /**
         * Builds a view intent for the parsed address and starts it from the fragment, which lets
         * the system pick the app that opens it.
         */
        fun openUrl(url: String) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }.also {
                startActivity(it)
            }
        }

    }

}
