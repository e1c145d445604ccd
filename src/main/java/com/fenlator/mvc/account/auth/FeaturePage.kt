package com.fenlator.mvc.account.auth

/** A page whose data follows the session (see [AuthGate.observeDataLoading]). */
enum class FeaturePage {
    MINE,
}
