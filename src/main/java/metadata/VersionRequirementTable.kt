/*
 * Holds a metadata message's version requirements as a plain list. create returns the shared EMPTY
 * instance for a table with no entries.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirement as ProtoVersionRequirement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirementTable as ProtoVersionRequirementTable

class VersionRequirementTable(val requirements: List<ProtoVersionRequirement>) {
    companion object {
        val EMPTY = VersionRequirementTable(emptyList())

        fun create(table: ProtoVersionRequirementTable): VersionRequirementTable {
            if (table.requirementCount == 0) {
                return EMPTY
            }
            // Non-empty tables get a new instance wrapping the table's requirement list.
            return VersionRequirementTable(table.requirementList)
        }
    }
}
