package com.fenlator.common.dialog.songmenu.items

import com.fenlator.common.dialog.songmenu.SongMenuItem

/** A line between the rows of the song menu. */
class SongMenuDivider : SongMenuItem()
