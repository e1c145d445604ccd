/*
 * Base bottom-sheet dialog for the MVP pattern. The presenter is built in onCreate, attached to
 * this sheet once its view exists, detached in onDestroyView and dropped in onDestroy.
 * onViewCreated runs a fixed order: register with EventBus, initView, attach the presenter,
 * createObserver, then initData once if the sheet is visible. Toast and message calls from the
 * presenter both show a fragment toast.
 */
package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.PreferenceDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus

abstract class BaseMvpBottomSheet<V : BaseMvpView, P : BaseView<in V>> : BottomSheetDialogFragment(), BaseMvpView {
    var presenter: P? = null
    private var hasLoadedData: Boolean = false

    val isDarkMode by PreferenceDelegate<Boolean>(false, "isDarkMode")
    val isLogin by PreferenceDelegate<Boolean>(false, "login")
    val isFirstUser by PreferenceDelegate<Boolean>(false, "isFirstUser")
    val isNewUser by PreferenceDelegate<Boolean>(false, "isNewUser")
    val hasNetwork by PreferenceDelegate<Boolean>(true, "has_network")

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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_offline_task, container, false)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Detach already ran in onDestroyView, which comes earlier; clearing the reference here
        // releases the presenter with the sheet.
        presenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView(view)
        // The cast to V is unchecked, so a subclass must itself implement V for the presenter's
        // calls back into the view to work.
        presenter?.attachView(this as V)
        // Observers are set up after the presenter is attached and before initData, so the first
        // data load can already be observed.
        createObserver()
        // hasLoadedData lives on the instance, so a recreated view does not trigger a second
        // initData.
        if (userVisibleHint && !hasLoadedData) {
            initData()
            hasLoadedData = true
        }
    }

    abstract fun initView(view: View)

    abstract fun initData()

    abstract fun createObserver()
}
