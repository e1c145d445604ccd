package com.fenlator.utils

/** The player's name for the media helpers. */
typealias MediaItems = MediaUtils
