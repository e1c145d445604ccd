package top.lanrolia.common.ext

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

/** A binding of class [bindingClass], inflated by its static inflate(LayoutInflater) on first use. */
class ViewBindingLazy<VB : ViewBinding>(
    private val bindingClass: KClass<VB>,
    private val inflater: () -> LayoutInflater,
) : Lazy<VB> {
    private var binding: VB? = null

    override val value: VB
        get() = binding ?: run {
            @Suppress("UNCHECKED_CAST")
            val inflated = bindingClass.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater()) as VB
            binding = inflated
            inflated
        }

    override fun isInitialized(): Boolean = binding != null
}

/** The fragment's binding of type [VB], inflated with its layoutInflater on first use. */
inline fun <reified VB : ViewBinding> Fragment.viewBindings(): Lazy<VB> = ViewBindingLazy(VB::class) { layoutInflater }

/** The activity's binding of type [VB], inflated with its layoutInflater on first use. */
inline fun <reified VB : ViewBinding> Activity.viewBindings(): Lazy<VB> = ViewBindingLazy(VB::class) { layoutInflater }
