/*
 * Persists the login data, cookie string and member profile under the keys "login", "cookie" and
 * "profile" in one SharedPrefsStore. AccountPrefs delegates PrefsStore to that store and also
 * exposes it as store.
 */
package com.fenlator.mvc.account

import app.media2.LoginData
import config.AppConfig
import data.prefs.PrefsStore
import data.prefs.PrefsStore.ObjectProperty
import data.prefs.PrefsStore.StringProperty
import data.prefs.SharedPrefsStore
import login.MemberData
import top.lanrolia.common.AppContainer

private val accountStore = SharedPrefsStore(AppContainer.getApplication(), AppConfig.prefsName, false)

object AccountPrefs : PrefsStore by accountStore {
    val store: SharedPrefsStore get() = accountStore
    var login: LoginData? by ObjectProperty(LoginData::class.java, "login")
    var cookie: String by StringProperty("cookie", "")
    var profile: MemberData? by ObjectProperty(MemberData::class.java, "profile")
}
