// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), a library that no registry serves, under the package
// the app's code names it by: only what the app's code calls, written from its callers.
package core

import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import java.lang.reflect.ParameterizedType
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * A screen built from its type arguments: the data binding DB (inflated and set as the content) and
 * the ViewModel VM. It shows and hides the loading dialog when the ViewModel asks.
 */
abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun createObserver() {}

    /** Runs before the content is set. */
    open fun initContentBefore() {}

    abstract fun showLoading(message: String)

    abstract fun dismissLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentBefore()
        @Suppress("UNCHECKED_CAST")
        mDatabind = typeArgument(ViewDataBinding::class.java)
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DB
        mDatabind.lifecycleOwner = this
        setContentView(mDatabind.root)
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this)[typeArgument(BaseViewModel::class.java) as Class<VM>]
        mViewModel.loadingChange.showDialog.observe(this) { showLoading(it) }
        mViewModel.loadingChange.dismissDialog.observe(this) { dismissLoading() }
        initView(savedInstanceState)
        createObserver()
    }

    /** The first type argument of this class's generic superclasses that is a subclass of [type]. */
    private fun typeArgument(type: Class<*>): Class<*> {
        var c: Class<*>? = javaClass
        while (c != null) {
            val superType = c.genericSuperclass
            if (superType is ParameterizedType) {
                superType.actualTypeArguments.firstOrNull { it is Class<*> && type.isAssignableFrom(it) }
                    ?.let { return it as Class<*> }
            }
            c = c.superclass
        }
        throw IllegalStateException("${javaClass.name} names no ${type.simpleName} type argument")
    }
}
