package com.fenlator.mvp.viewbinder.find

import com.fenlator.mvp.model.bean.DramaBean

/**
 * The find page's drama list: a tap on a drama of its list is handed to [onDramaClick] (the list's
 * item click listener reads it from here).
 */
class DramaViewBinder(@JvmField val onDramaClick: (DramaBean) -> Unit)
