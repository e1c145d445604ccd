package extensions

import androidx.recyclerview.widget.RecyclerView

/** Adds the decoration only while the list has none, so binding a row again never stacks them. */
fun RecyclerView.addItemDecorationOnce(decoration: RecyclerView.ItemDecoration) {
    if (itemDecorationCount == 0) addItemDecoration(decoration)
}
