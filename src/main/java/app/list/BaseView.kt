package app.list

/**
 * The presenter side of the legacy MVP screens: attached to its view while the view exists.
 */
interface BaseView<V> {
    fun attachView(view: V)

    fun detachView()
}
