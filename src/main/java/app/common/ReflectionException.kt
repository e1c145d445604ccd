package app.common

/** A failure of a reflective lookup; [code] tells the kind of failure. */
class ReflectionException(message: String, val code: Int) : RuntimeException(message)
