/*
 * Gson model of a navigation instruction. It carries several nullable route forms plus raw JSON
 * params.
 */
package com.fenlator.mvc.home.v3

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * No field is required, and nothing here chooses between routeKey, androidRoute, h5Route, route
 * and url. The params field stays an untyped JsonObject for the caller to read.
 */
data class HomeV3NavAction(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("routeKey")
    val routeKey: String? = null,
    @SerializedName("androidRoute")
    val androidRoute: String? = null,
    @SerializedName("h5Route")
    val h5Route: String? = null,
    @SerializedName("route")
    val route: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("params")
    val params: JsonObject? = null
)
