package com.fenlator.mvc.comic.player

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * The smooth scroller WaquV2ComicLayoutManager starts for smoothScrollToPosition.
 */
class WaquV2ComicLayoutManagerScroller(context: Context) : LinearSmoothScroller(context)
