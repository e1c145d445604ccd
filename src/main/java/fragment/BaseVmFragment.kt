/*
 * Base fragment that builds its view model from its own generic type argument, routes the view
 * model's loading events to abstract show/dismiss hooks, and runs a one-time delayed lazy load
 * after the fragment resumes. onViewCreated resets isFirst, creates mViewModel, then calls
 * initView, createObserver, the loading observers and initData in that order. onResume calls
 * onVisible, which posts lazyLoadData after lazyLoadTime() milliseconds and then starts observing
 * network state. Pending posts on the shared handler are dropped in onDestroyView and onDestroy.
 */
package fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.context.AppHolder
import com.fenlator.R
import androidx.appcompat.app.AppCompatActivity as ComponentActivityBase
import java.lang.reflect.ParameterizedType
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState as NetState

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {
    lateinit var mActivity: ComponentActivityBase
    lateinit var mViewModel: VM

    /**
     * Holds the delayed first load; clearing its queue when the view or fragment is destroyed
     * drops a load that has not yet run.
     */
    private val handler = Handler()

    /**
     * 第一次显示
     */
    private var isFirst = true

    private fun createViewModel(): VM {
        // Reads the first type argument of the direct superclass, so a subclass declared as
        // BaseVmFragment<HomeViewModel> gets a HomeViewModel scoped to this fragment; a subclass
        // that leaves the type generic fails this cast.
        val tVM = ViewModelProvider(this)[(javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>]
        return tVM
    }

    private fun onVisible() {
        // The work below runs only while the lifecycle state is exactly STARTED.
        if (lifecycle.currentState === Lifecycle.State.STARTED) {
            // isFirst is reset in onViewCreated, so each newly created view gets its own first
            // load.
            if (isFirst) {
                val delayMills = lazyLoadTime()
                // 延迟加载, 第一次执行
                handler.postDelayed({
                    lazyLoadData()

                    // isFirst is still true while observe() registers, so a value delivered at
                    // registration is skipped. Only later changes reach onNetworkStateChanged. The
                    // observer is bound to the view's lifecycle, not the fragment's.
                    NetworkMonitor.getInstance(mActivity).state.observe(viewLifecycleOwner) { t ->
                        // 第一次不加载
                        if (!isFirst) {
                            onNetworkStateChanged(t)
                        }
                    }
                    // Cleared only after observe() returns, so the value delivered at registration
                    // is ignored.
                    isFirst = false
                }, delayMills)
            }
        }
    }

    /**
     * 延迟加载时间，默认300ms，子类按需覆写
     */
    open fun lazyLoadTime(): Long {
        // Default delay in milliseconds; a subclass can override it to load sooner or later.
        return 300
    }

    /**
     * Default does nothing; it is called only after the first lazy load has completed.
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    /**
     * What the network-state observer does with each state: passes it to onNetworkStateChanged,
     * except while the first lazy load is still pending.
     */
    fun onNetworkStateObserved(netState: NetState) {
        if (!isFirst) {
            onNetworkStateChanged(netState)
        }
    }


    private fun registorDefUIChange() {
        // These observers use the fragment itself as lifecycle owner, not viewLifecycleOwner;
        // showDialog passes its value as the loading message.
        mViewModel.loadingChange.showDialog.observe(this)
        {
            showLoading(it)
        }
        mViewModel.loadingChange.dismissDialog.observe(this)
        {
            dismissLoading()
        }
    }

    /**
     * Fragment执行onCreate后触发的方法
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 懒加载
     */
    abstract fun lazyLoadData()

    /**
     * 创建LiveData观察者
     */
    abstract fun createObserver()

    /**
     * 布局ID
     */
    abstract fun layoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity, which is imported
        // here under the alias ComponentActivityBase.
        mActivity = context as ComponentActivityBase
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so container only supplies layout parameters and the fragment
        // manager adds the view.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true

        //初始化ViewModel
        mViewModel = createViewModel()
        // mViewModel is assigned just above, so initView, createObserver and initData can all use
        // it.
        initView(savedInstanceState)
        createObserver()
        registorDefUIChange()
        initData()
    }

    open fun initData() {}

    /**
     * Connects loading events from further view models, such as shared ones, to the same
     * showLoading/dismissLoading hooks, bound to the fragment's lifecycle.
     */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showDialog.observe(this) {
                showLoading(it)
            }
            viewModel.loadingChange.dismissDialog.observe(this) {
                dismissLoading()
            }
        }
    }

    /**
     * 显示网络请求加载动画
     */
    abstract fun showLoading(message: String = AppHolder.app.getString(R.string.base_tips_loading_more))

    /**
     * 隐藏加载动画
     */
    abstract fun dismissLoading()

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every pending callback, including a first load that has not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the queue again here as well, since onDestroy follows the view's destruction.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The delayed first load posted by onVisible, run now: loads the data and starts reporting
     * network changes (the first one, delivered at registration, is skipped).
     */
    fun runFirstLazyLoad() {
        lazyLoadData()
        NetworkMonitor.getInstance(mActivity).state.observe(viewLifecycleOwner) { t ->
            if (!isFirst) {
                onNetworkStateChanged(t)
            }
        }
        isFirst = false
    }
}
