package app.list

/**
 * The view side of the legacy MVP screens: what a presenter's request observer shows.
 */
interface BaseMvpView {
    fun onEmptyAction()

    fun showToast(msg: String)

    fun showMessage(message: String)
}
