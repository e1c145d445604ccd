package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.e0_2
import kotlin.reflect.jvm.internal.impl.descriptors.f0_2

/**
 * Constructed with the name "package" and false; b() supplies the display text separately.
 */
object PackageVisibility : f0_2("package", false) {
    /**
     * Never returns null: 0 against itself, 1 against e0_2.e_2.c or e0_2.f_2.c, -1 for every other
     * value.
     */
    override fun a(visibility: f0_2): Int? {
        if (this == visibility) return 0
        return if (visibility != e0_2.e_2.c && visibility != e0_2.f_2.c) -1 else 1
    }

    override fun b(): String = "public/*package*/"

    override fun c(): f0_2 = e0_2.g_2.c
}
