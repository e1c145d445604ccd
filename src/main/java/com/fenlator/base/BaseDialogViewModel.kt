package com.fenlator.base

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import com.lxj.xpopup.core.BottomPopupView
import androidx.appcompat.app.AppCompatActivity as ComponentActivityBase
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

@SuppressLint("ViewConstructor")
abstract class BaseDialogViewModel<VM : BaseViewModel>(context: ComponentActivityBase) :
    BottomPopupView(context) {
    //主构造函数传递进来的Activity上下文
    val popupContext = context

    /**
     * ViewModel
     */
    lateinit var mViewModel: VM
    abstract fun getLayoutId(): Int
    abstract val vmClazz: Class<VM>
    final override fun getImplLayoutId(): Int {
        return getLayoutId()
    }

    override fun onCreate() {
        // Scoped to the activity, so this dialog gets the same instance the activity holds for
        // vmClazz.
        mViewModel = ViewModelProvider(popupContext).get(vmClazz)
        // Runs after mViewModel is assigned, so overrides can use it.
        onViewModelReady()
    }

    //ViewModel创建后调用
    open fun onViewModelReady() {}
}
