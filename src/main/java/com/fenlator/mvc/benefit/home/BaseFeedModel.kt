package com.fenlator.mvc.benefit.home

/** The base of the rows of the benefit page's lists (its flags and its channels). */
open class BaseFeedModel
