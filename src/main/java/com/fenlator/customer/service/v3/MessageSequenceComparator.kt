/*
 * Orders messages by ascending sequence number.
 */
package com.fenlator.customer.service.v3

private class MessageSequenceComparator : Comparator<CustomerServiceMessage> {
    /**
     * Null sequences compare as Long.MAX_VALUE, so they sort last.
     */
    override fun compare(o1: CustomerServiceMessage, o2: CustomerServiceMessage): Int =
        compareValues(o1.sequence ?: Long.MAX_VALUE, o2.sequence ?: Long.MAX_VALUE)
}
