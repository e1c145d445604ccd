package app.list

import io.reactivex.disposables.Disposable

/**
 * The model side of the legacy MVP screens: holds the requests of a presenter until it detaches.
 */
interface BaseRepository {
    fun addDisposable(disposable: Disposable?)

    fun onDetach()
}
