package app.network

/** Posted on the EventBus when the device's network connection changes. */
class NetworkChangeEvent
