package com.fenlator.mvc.benefit.home

import android.content.Context
import app.route.Router

/** Opens the login screen. */
fun openLogin(context: Context) {
    Router.with(context).path("/login").navigate()
}
