package v1

/** The result of a session command: its code (0 success, negative values are errors, e.g. -6 not supported). */
class CommandResult(@JvmField val resultCode: Int)
