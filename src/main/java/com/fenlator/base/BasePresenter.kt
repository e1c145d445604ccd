package com.fenlator.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.list.BaseMvpView
import app.list.BaseRepository
import app.list.BaseView

abstract class BasePresenter<M : BaseRepository, V : BaseMvpView> : BaseView<V>, LifecycleObserver {
    var model: M? = null

    var fragment: Fragment? = null

    /**
     * 与fragment间建立绑定关系
     *
     * @param view
     */
    override fun attachView(view: V) {
        // view must be both a Fragment and a LifecycleOwner, or these casts throw
        // ClassCastException.
        fragment = view as Fragment
        model = createModel()
        val owner = view as LifecycleOwner
        owner.lifecycle.addObserver(this)
        // The model joins the lifecycle only when it implements LifecycleObserver. BaseModel does,
        // and removes itself on ON_DESTROY.
        if (null != model && model is LifecycleObserver) {
            owner.lifecycle.addObserver(model as LifecycleObserver)
        }
    }

    /**
     * Returning null leaves the presenter without a model. detachView then only clears references.
     */
    open fun createModel(): M? {
        return null
    }

    /**
     * 解除绑定关系
     */
    override fun detachView() {
        if (null != model) {
            //Model清理缓存数据
            model!!.onDetach()
        }
        model = null
        fragment = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
