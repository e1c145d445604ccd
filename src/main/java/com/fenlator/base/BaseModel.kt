package com.fenlator.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.list.BaseRepository
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class BaseModel : BaseRepository, LifecycleObserver {
    private var disposables: CompositeDisposable? = null

    /**
     * The composite's disposables are disposed and removed (clear). The composite is not marked
     * disposed, only emptied and dropped.
     */
    override fun onDetach() {
        val current = disposables
        if (null != current && !current.isDisposed) {
            //取出已添加的Disposable并逐个释放
            current.clear()
        }
        // The next addDisposable then builds a fresh composite.
        disposables = null
    }

    override fun addDisposable(disposable: Disposable?) {
        if (null == disposables) {
            // Created lazily, so a detach with nothing added does nothing.
            disposables = CompositeDisposable()
        }
        // A null disposable is ignored.
        if (null != disposable) {
            disposables?.add(disposable)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
