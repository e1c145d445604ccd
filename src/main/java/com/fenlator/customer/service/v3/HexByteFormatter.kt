/*
 * Formats a byte as two lowercase hex digits; masking with 0xFF turns -1 into ff.
 */
package com.fenlator.customer.service.v3

class HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String {
        return "%02x".format(value.toInt() and 0xFF)
    }
}
