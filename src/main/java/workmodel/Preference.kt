package workmodel

/** A row of the `Preference` table: a key and its long value (which may be null). */
class Preference(@JvmField val key: String, @JvmField val value: Long?)
