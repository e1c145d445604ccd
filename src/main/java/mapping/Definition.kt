package mapping

import typeref.TypeHandle

/** A definition and the type it is bound to. */
open class Definition {
    @JvmField
    var clazz: TypeHandle? = null
}
