package com.fenlator.base

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import com.lxj.xpopup.core.CenterPopupView
import androidx.appcompat.app.AppCompatActivity as ComponentActivityBase
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 关于Class<out VM>{}
 * out，表示协变
 * VM，泛型字母
 */
@SuppressLint("ViewConstructor")
open class BaseCenterDialogViewModel<out VM : BaseViewModel>(context: ComponentActivityBase) :
    CenterPopupView(context) {

    //主构造函数传递进来的Activity上下文
    val popupContext = context

    /**
     * ViewModel
     */
    //lateinit延迟初始化，不能是基本类型且一定被var修饰
    lateinit var mViewModel: @UnsafeVariance VM

    /**
     * 初始化ViewModel
     */
    override fun onCreate() {
        //获取父类的泛型类型
        val genericSuperclass = javaClass.genericSuperclass
        //转换为ParameterizedType，取出里面的Class
        val c =
            (genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        // The type argument is read from the direct superclass, so a subclass must extend this
        // class with a concrete VM. The ViewModel is scoped to the activity and shared with it.
        mViewModel = ViewModelProvider(popupContext).get(c)
    }
}
