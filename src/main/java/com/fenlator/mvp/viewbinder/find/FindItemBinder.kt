package com.fenlator.mvp.viewbinder.find

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the find page; its holder's touches keep the parent list from taking the gesture (SwitchTouchListener). */
class FindItemBinder {
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
