package com.fenlator.common.share

/**
 * The share mode the app config gives (`shareMode`): a link with its QR code poster, or the
 * community, which offers no poster.
 */
enum class ShareChannel(val value: Int) {
    LinkQrCode(0),
    Community(1),
}
