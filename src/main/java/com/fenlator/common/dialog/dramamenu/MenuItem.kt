package com.fenlator.common.dialog.dramamenu

import android.view.View

/** One entry of an episode's "more" menu: its text and what a tap on it does. */
abstract class MenuItem {
    abstract fun title(view: View): CharSequence

    abstract fun onClick(view: View)
}
