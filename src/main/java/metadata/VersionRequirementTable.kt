package metadata

import proto.ProtoVersionRequirement
import proto.ProtoVersionRequirementTable

class VersionRequirementTable(val requirements: List<ProtoVersionRequirement>) {
    companion object {
        val EMPTY = VersionRequirementTable(emptyList())

        /**
         * An empty table always maps to the shared EMPTY instance instead of a new object.
         */
        fun create(table: ProtoVersionRequirementTable): VersionRequirementTable {
            if (table.requirementCount == 0) {
                return EMPTY
            }
            return VersionRequirementTable(table.requirementList)
        }
    }
}
