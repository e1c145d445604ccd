package com.fenlator.common.dialog.songmenu

/**
 * One row of a song's menu dialog (SongMenuDialog.items). A plain item is an information line that
 * shows [title] (a local song's name, length, size, path); the menu's actions (download, play,
 * share, remove) and the divider are subclasses.
 */
open class SongMenuItem(val title: String = "")
