package sheet

import android.content.Context
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

/**
 * What a [KBottomSheetDialog] shows: the view binding class it inflates ([bindingClass]) and the
 * code that fills the inflated views ([onBind]).
 */
class SheetDialogBuilder(val context: Context) {
    var bindingClass: KClass<out ViewBinding>? = null
    var onBind: ((ViewBinding, KBottomSheetDialog) -> Unit)? = null
}
