package lookup

import kotlin.reflect.jvm.internal.impl.incremental.components.LocationInfo
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation

/** Where a class lookup of the reflection comes from; these lookups report no source location. */
enum class LookupSource : LookupLocation {
    FROM_JAVA_LOADER;

    override fun getLocation(): LocationInfo? = null
}
