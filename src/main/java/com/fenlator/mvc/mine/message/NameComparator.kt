/*
 * Orders message items by name in descending order, with null names treated as empty, so they sort
 * last.
 */
package com.fenlator.mvc.mine.message

class NameComparator : Comparator<MessageItem> {
    override fun compare(o1: MessageItem, o2: MessageItem): Int {
        val l = o2.name.orEmpty()
        val r = o1.name.orEmpty()
        return compareValues(l, r)
    }
}
