/*
 * Base fragment that loads its data lazily: initData runs once per instance, when the view has
 * been created and the fragment is also visible to the user, whichever comes second. onViewCreated
 * registers with the default EventBus, calls the subclass's initView, then may load data;
 * setUserVisibleHint covers visibility that arrives after the view. Clicking statusView calls
 * initData again through a ClickListener of type 0, without touching dataLoaded. Shared preference
 * flags are read through PreferenceDelegate properties.
 */
package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.network.NetworkChangeEvent
import com.fenlator.R
import com.fenlator.utils.PreferenceDelegate
import com.fenlator.widget.view.MultipleStatusView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment2 : Fragment() {
    val isDarkMode by PreferenceDelegate<Boolean>(false, "isDarkMode")
    val isLogin by PreferenceDelegate<Boolean>(false, "login")
    val isFirstUser by PreferenceDelegate<Boolean>(false, "isFirstUser")
    val isNewUser by PreferenceDelegate<Boolean>(false, "isNewUser")
    val hasNetwork by PreferenceDelegate<Boolean>(true, "has_network")

    /**
     * Neither flag is reset in this class, so when the view is destroyed and recreated, the
     * lazy-load path does not call initData again.
     */
    private var viewCreated = false
    private var dataLoaded = false

    /**
     * Type 0 makes ClickListener call initData on this fragment, giving the status view a reload
     * action.
     */
    private val clickListener: View.OnClickListener =
        ClickListener(clickType = 0, capturedRef = this)

    protected var statusView: MultipleStatusView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_setting_activity, null)

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onViewCreated; unregistering here rather than in
        // onDestroyView keeps the subscription alive across view recreation.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        throw NullPointerException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view can be created more than once in the fragment's life, and registering the same
        // subscriber twice with EventBus throws, hence the guard.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        viewCreated = true
        initView(view)
        // Example: in a pager, if the hint is already true when the view is created, data loads
        // here; if it is false, loading waits for setUserVisibleHint(true).
        if (userVisibleHint && viewCreated && !dataLoaded) {
            initData()
            dataLoaded = true
        }
        statusView?.setOnClickListener(clickListener)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Handles a page that becomes visible after its view exists; dataLoaded stops a second
        // load when visibility toggles back on.
        if (isVisibleToUser && userVisibleHint && viewCreated && !dataLoaded) {
            initData()
            dataLoaded = true
        }
    }

    abstract fun initView(view: View)

    abstract fun initData()
}
