package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.e0_2
import kotlin.reflect.jvm.internal.impl.descriptors.f0_2

object ProtectedAndPackageVisibility : f0_2("protected_and_package", true) {
    override fun a(visibility: f0_2): Int? {
        if (this == visibility) return 0
        // This check must stay after the self-check and before the final expression; only for
        // e0_2.b_2.c does this comparison return null.
        if (visibility == e0_2.b_2.c) return null
        // Against itself 0, against e0_2.e_2.c or e0_2.f_2.c 1, everything else -1.
        return if (visibility == e0_2.e_2.c || visibility == e0_2.f_2.c) 1 else -1
    }

    override fun b(): String = "protected/*protected and package*/"

    override fun c(): f0_2 = e0_2.g_2.c
}
