package interceptor

import java.io.IOException

/** A request refused before it was sent, because no usable network is up. */
class NetworkUnavailableException(message: String) : IOException(message)
