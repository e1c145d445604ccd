/*
 * MVP variant of BaseFragment2. The presenter is created in onCreate, attached when
 * BaseFragment2.onViewCreated calls initView, detached with the view and released in onDestroy.
 * Because attachment happens in initView, a subclass that overrides it must call super before it
 * uses the presenter.
 */
package app.list

import android.os.Bundle
import android.view.View
import com.fenlator.ext.ToastUtils2

abstract class BaseMvpFragment<V : BaseMvpView, P : BaseView<in V>> : BaseFragment2(), BaseMvpView {
    var presenter: P? = null

    override fun onEmptyAction() {}

    override fun showToast(msg: String) {
        ToastUtils2.showFragmentToast(this, msg)
    }

    override fun showMessage(message: String) {
        ToastUtils2.showFragmentToast(this, message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
    }

    abstract fun createPresenter(): P?

    override fun onDestroy() {
        super.onDestroy()
        presenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
    }

    @Suppress("UNCHECKED_CAST")
    override fun initView(view: View) {
        presenter?.attachView(this as V)
    }
}
