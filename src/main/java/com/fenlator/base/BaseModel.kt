package com.fenlator.base

import disposables.CompositeDisposable
import disposables.Disposable
import app.list.BaseRepository
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.internal.util.OpenHashSet

abstract class BaseModel : BaseRepository, LifecycleObserver {
    private var disposables: CompositeDisposable? = null

    /**
     * The composite's resources are taken out under its lock and disposed after the lock is
     * released. The composite is not marked disposed, only emptied and dropped.
     */
    override fun onDetach() {
        val current = disposables
        if (null != current && !current.disposed) {
            //取出已添加的Disposable并逐个释放
            var resources: OpenHashSet<Disposable>? = null
            var cleared = false
            synchronized(current) {
                if (!current.disposed) {
                    resources = current.resources as OpenHashSet<Disposable>?
                    current.resources = null
                    cleared = true
                }
            }
            if (cleared) {
                CompositeDisposable.dispose(resources)
            }
        }
        // The next addDisposable then builds a fresh composite.
        disposables = null
    }

    override fun addDisposable(disposable: Disposable?) {
        if (null == disposables) {
            // Created lazily, so a detach with nothing added does nothing.
            disposables = CompositeDisposable(0)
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
