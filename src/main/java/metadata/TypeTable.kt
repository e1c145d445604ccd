/*
 * Wraps a metadata type table as an indexed list and applies its firstNullable marker. Each type
 * at or after that index is rewritten as a nullable copy.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type as ProtoType
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeTable as ProtoTypeTable
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

class TypeTable(table: ProtoTypeTable) {
	val recordedTypes: List<ProtoType>

	init {
		var types: List<ProtoType> = table.typeList
		if (table.hasFirstNullable()) {
			val firstNullable = table.firstNullable
			val typeList = table.typeList
			// Every type from firstNullable on is marked nullable
			types = typeList.mapIndexed { index, type ->
				var result = type
				// For example, with four types and firstNullable 2, types 2 and 3 become nullable
				// and types 0 and 1 are unchanged.
				if (index >= firstNullable) {
					val builder = ProtoType.newBuilder(type)
					builder.setNullable(true)
					result = builder.buildPartial()
					// buildPartial skips the initialization check that build performs, so that
					// check is made explicitly here.
					if (!result.isInitialized()) throw UninitializedMessageException(result)
				}
				result
			}
		}
		recordedTypes = types
	}

	/** Given an [index], returns the [ProtoType] from the type table. */
	fun getType(index: Int): ProtoType {
		// An index outside recordedTypes throws IndexOutOfBoundsException.
		return recordedTypes[index]
	}
}
