package sheet

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet built from a [SheetDialogBuilder]: the binding class's views are inflated, filled
 * by the builder's onBind and shown as the sheet's content. A builder without a binding class
 * gives an empty sheet.
 */
class KBottomSheetDialog(builder: SheetDialogBuilder) : BottomSheetDialog(builder.context) {

    val binding: ViewBinding?

    init {
        val bindingClass = builder.bindingClass
        binding = bindingClass?.java
            ?.getMethod("inflate", LayoutInflater::class.java)
            ?.invoke(null, LayoutInflater.from(context)) as ViewBinding?
        if (binding != null) {
            builder.onBind?.invoke(binding, this)
            setContentView(binding.root)
        }
    }
}
