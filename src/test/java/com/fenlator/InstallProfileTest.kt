package com.fenlator

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A1: the install-profile check that FmApp runs in attachBaseContext when the process starts.
 */
@RunWith(RobolectricTestRunner::class)
class InstallProfileTest {

    @Test
    fun aStoredProfileOfAnotherSiteClearsTheSiteData() {
        val app = RuntimeEnvironment.getApplication()
        // State left by an install of another brand, region and site.
        app.getSharedPreferences("app_install_profile", Context.MODE_PRIVATE).edit()
            .putString("brand_id", "other").putString("region_code", "global").putString("site_id", "9").commit()
        app.getSharedPreferences("waqu_v2_login", Context.MODE_PRIVATE).edit().putString("token", "t-9").commit()
        app.getSharedPreferences("music_config", Context.MODE_PRIVATE).edit()
            .putString("api_domain", "http://old.example/").putString("language", "en").commit()

        // The next process start of this build.
        val out = System.out
        val err = System.err
        try {
            FmApp::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }
                .invoke(FmApp(), app)
        } finally {
            System.setOut(out)
            System.setErr(err)
        }

        assertTrue(app.getSharedPreferences("waqu_v2_login", Context.MODE_PRIVATE).all.isEmpty())
        val musicConfig = app.getSharedPreferences("music_config", Context.MODE_PRIVATE)
        assertFalse(musicConfig.contains("api_domain"))
        assertEquals("en", musicConfig.getString("language", null))
        val profile = app.getSharedPreferences("app_install_profile", Context.MODE_PRIVATE)
        assertEquals("huafm", profile.getString("brand_id", null))
        assertEquals(config.SiteConfig.region, profile.getString("region_code", null))
        assertEquals(config.SiteConfig.siteId, profile.getString("site_id", null))
    }
}
