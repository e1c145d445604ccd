/*
 * Holds one home navigation entry read from JSON, with each property bound to its JSON field name;
 * badge, tracking and query stay as raw Gson JsonObjects, and requiresLogin derives a login gate
 * from authPolicy.
 */
package com.fenlator.mvc.home.v3

import com.google.gson.JsonObject as k_2
import json.JsonFieldName

/**
 * Every property has a default, so a missing JSON field gives null, or an empty title.
 */
data class HomeV3NavItem(
    @JsonFieldName("id") val id: String? = null,
    @JsonFieldName("title") val title: String = "",
    @JsonFieldName("route") val route: String? = null,
    @JsonFieldName("styleKey") val styleKey: String? = null,
    @JsonFieldName("icon") val icon: String? = null,
    @JsonFieldName("darkIcon") val darkIcon: String? = null,
    @JsonFieldName("iconMode") val iconMode: String? = null,
    @JsonFieldName("textIcon") val textIcon: String? = null,
    @JsonFieldName("emoji") val emoji: String? = null,
    @JsonFieldName("groupKey") val groupKey: String? = null,
    @JsonFieldName("authPolicy") val authPolicy: String? = null,
    @JsonFieldName("unauthBehavior") val unauthBehavior: String? = null,
    @JsonFieldName("badge") val badge: k_2? = null,
    @JsonFieldName("tracking") val tracking: k_2? = null,
    @JsonFieldName("action") val action: HomeV3NavAction? = null,
    @JsonFieldName("query") val query: k_2? = null,
) {
    fun requiresLogin(): Boolean {
        // Case-sensitive match on three policy values; null or any other value, such as "none",
        // returns false.
        return authPolicy == "login_required" ||
            authPolicy == "vip_required" ||
            authPolicy == "svip_required"
    }
}
