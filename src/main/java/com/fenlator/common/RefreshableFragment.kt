package com.fenlator.common

/** A child page of the mine screen that reloads when the screen is refreshed. */
interface RefreshableFragment {
    fun refresh(force: Boolean)
}
