package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

/**
 * Constructed with the name "package" and false; getInternalDisplayName() supplies the display text separately.
 */
object PackageVisibility : Visibility("package", false) {
    /**
     * Never returns null: 0 against itself, 1 against the private visibilities, -1 for every other
     * value.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this == visibility) return 0
        return if (visibility != Visibilities.Private.INSTANCE && visibility != Visibilities.PrivateToThis.INSTANCE) -1 else 1
    }

    override fun getInternalDisplayName(): String = "public/*package*/"

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE
}
