package typeref

import java.lang.reflect.Type

/** A handle on the type a definition maps to. */
class TypeHandle(@JvmField val type: Type)
