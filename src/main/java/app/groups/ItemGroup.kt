package app.groups

/** A group of items that a merged dispatcher (SwitchCallback) wraps into a one-element list. */
interface ItemGroup {
    val items: Any?
}
