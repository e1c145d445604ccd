/*
 * Resolves Kotlin metadata indices into names. getString reads the string table directly. The
 * qualified-name lookups walk from an entry through its parents until index -1, sorting names into
 * package and class parts. Packages are then joined with "/" and classes with ".", and a LOCAL
 * entry anywhere on the chain marks the name as local.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.StringTable
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver

class NameResolverImpl(
    val strings: StringTable,
    val qualifiedNames: QualifiedNameTable
) : NameResolver {
    override fun getQualifiedClassName(index: Int): String {
        val tokens = parseParts(index)
        var qualified = tokens.second.joinToString(".")
        if (tokens.first.isNotEmpty()) {
            // When there are no packages, the result has no leading slash, for example
            // "Outer.Inner".
            qualified = tokens.first.joinToString("/") + "/" + qualified
        }
        return qualified
    }

    override fun getString(index: Int): String {
        val qualified = strings.getString(index)
        return qualified
    }

    override fun isLocalClassName(index: Int): Boolean {
        val tokens = parseParts(index)
        val locals = tokens.third
        return locals
    }

    /**
     * Entries are visited from leaf to root, so addFirst leaves both lists in root-first order.
     * For example, Inner under Outer under package b under package a gives [a, b], [Outer, Inner],
     * which becomes "a/b/Outer.Inner".
     */
    fun parseParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packages = java.util.LinkedList<String>()
        val classes = java.util.LinkedList<String>()
        var localClass = false
        var next = index
        while (next != -1) {
            val member = qualifiedNames.getQualifiedName(next)
            val name = strings.getString(member.shortName)
            when (member.kind) {
                QualifiedNameTable.QualifiedName.Kind.CLASS -> {
                    classes.addFirst(name)
                }
                QualifiedNameTable.QualifiedName.Kind.PACKAGE -> {
                    packages.addFirst(name)
                }
                QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    classes.addFirst(name)
                    localClass = true
                }
                else -> {}
            }
            next = member.parentQualifiedName
        }
        return Triple(packages, classes, localClass)
    }
}
