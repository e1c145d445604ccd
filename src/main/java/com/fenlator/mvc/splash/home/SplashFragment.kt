/*
 * Shows the splash screen, and on small screens adds a loading or error panel over the splash
 * image. It observes the view model's domain state and region config. Each config loads the splash
 * image, and once the image finishes loading or fails, a countdown starts that ends by calling the
 * host through OnSplashListener. On large screens no state panel is shown, and a state change
 * instead starts a fixed 3-second delay. The host activity must implement OnSplashListener or
 * onAttach throws. startCountDown, startExactDelay and the skip paths all share the single
 * countDownJob.
 */
package com.fenlator.mvc.splash.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.databinding.FragmentSplashBinding
import com.fenlator.ext.ToastUtils
import com.fenlator.ext.load
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.splash.home.viewmodel.SplashViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.lanrolia.common.ext.ViewBindingLazy

class SplashFragment : SplashFragmentBase() {

    /**
     * The host activity implements this to be told when the splash is done. It receives the
     * countdown job, which may still be running when the splash is skipped early.
     */
    interface OnSplashListener {
        /**
         * 开屏页关闭
         */
        fun onSplashFinished(countDownJob: Job?)
    }

    private var listener: OnSplashListener? = null
    private val binding by ViewBindingLazy(FragmentSplashBinding::class) { layoutInflater }
    private val viewModel: SplashViewModel by viewModels()
    val logTag: String = SplashFragment::class.simpleName.orEmpty()
    // 动画对象
    private var fadeAnimation: AlphaAnimation? = null
    /**
     * Only one timer runs at a time: each starter cancels the previous job before launching its
     * own.
     */
    private var countDownJob: Job? = null
    private val COUNT_DOWN_SECONDS = 3
    private val TICK_INTERVAL = 1000L // 1秒
    /**
     * Set once a countdown or fixed delay has started. After that, applySplashState on a large
     * screen only hides the state views instead of starting another delay.
     */
    private var isAdFinished = false

    // 重试次数控制
    var retryCount = 0
    private val MAX_RETRY_COUNT = 3

    @Inject
    lateinit var accountService: UserService

    fun isLargeScreen(): Boolean {
        return resources.getBoolean(R.bool.is_large_screen)
    }

    /**
     * 隐藏所有状态视图
     */
    private fun hideAllViews() {
        binding.splashStateLayout.visibility = View.GONE
        binding.splashLoading.visibility = View.GONE
        binding.splashErrorIcon.visibility = View.GONE
        binding.splashErrorText.visibility = View.GONE
        binding.splashRetry.visibility = View.GONE
    }

    /**
     * 通知开屏结束
     */
    override fun finish() {
        // Called from a tap on the countdown, the end of the countdown or delay, skipSplash and
        // JUMP_TO_MAIN, and it may run more than once.
        listener?.onSplashFinished(countDownJob)
    }

    /**
     * 显示错误状态
     */
    private fun showError(msg: String) {
        binding.splashStateLayout.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.color_F5CDDF)
        )
        binding.splashStateLayout.visibility = View.VISIBLE
        binding.splashLoading.visibility = View.GONE
        binding.splashErrorIcon.visibility = View.VISIBLE
        binding.splashErrorText.visibility = View.VISIBLE
        binding.splashRetry.visibility = View.VISIBLE
        binding.splashErrorText.text = msg
    }

    /**
     * 显示加载状态
     */
    private fun showLoadingState() {
        binding.splashStateLayout.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.color_F6CDDF)
        )
        binding.splashStateLayout.visibility = View.VISIBLE
        binding.splashLoading.visibility = View.VISIBLE
        binding.splashErrorIcon.visibility = View.GONE
        binding.splashErrorText.visibility = View.GONE
        binding.splashRetry.visibility = View.GONE
    }

    /**
     * 从 3 秒开始倒计时，每秒 -1，倒计时结束后跳转
     */
    fun startCountDown() {
        // Without a region config the countdown does not start and the splash stays open until
        // another path finishes it.
        if (viewModel.regionConfig.value == null) {
            ToastUtils.logInfo(logTag)
            return
        }
        isAdFinished = true
        // 取消之前的倒计时（如果存在）
        countDownJob?.cancel()
        // 设置倒计时文本可见
        binding.splashCountDown.visibility = View.VISIBLE
        // 启动协程实现倒计时
        countDownJob = viewLifecycleOwner.lifecycleScope.launch {
            // Each second shown is derived from the elapsed time since start, not from counting
            // delays, so late wakeups don't build up drift.
            val startTime = System.currentTimeMillis()
            var currentSecond = COUNT_DOWN_SECONDS

            // Trace: at 0 ms it shows 3 and waits until 1000 ms; at 1005 ms it shows 2 and waits
            // 995 ms; at 3000 ms it shows 0 and finishes. The values shown are 3, 2, 1, 0.
            while (currentSecond >= 0) {
                // 计算当前应该显示的秒数
                val elapsed = System.currentTimeMillis() - startTime
                val elapsedSeconds = (elapsed / TICK_INTERVAL).toInt()
                currentSecond = COUNT_DOWN_SECONDS - elapsedSeconds

                // 更新 UI
                binding.splashCountDown.text = getString(R.string.splash_count_down, currentSecond)

                // 如果倒计时结束，跳出循环
                if (currentSecond <= 0) {
                    finish()
                    break
                }
                // 计算下一秒需要等待的时间
                val nextTickTime = startTime + (elapsedSeconds + 1) * TICK_INTERVAL
                // A non-positive wait means the loop is running late, so it loops again at once
                // and shows the up-to-date second.
                val waitTime = nextTickTime - System.currentTimeMillis()
                if (waitTime > 0) {
                    delay(waitTime)
                }
            }
        }
    }

    private class AnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // 动画开始
        }

        override fun onAnimationEnd(animation: Animation?) {
            // 动画结束
        }

        override fun onAnimationRepeat(animation: Animation?) {
            // 动画重复
        }
    }

    private fun applySplashState(
        state: LoadState,
        @StringRes messageRes: Int?
    ) {
        // On a large screen the state is ignored; for example, an Error arriving before any
        // countdown starts the fixed delay instead of showing the error.
        val action = if (isLargeScreen()) {
            if (isAdFinished) {
                SplashAction.HIDE_STATE_UI
            } else {
                SplashAction.START_FIXED_DELAY
            }
        } else {
            when (state) {
                LoadState.JUMP_TO_MAIN -> SplashAction.JUMP_TO_MAIN
                LoadState.SHOW_ERROR -> SplashAction.SHOW_ERROR
            }
        }
        when (action) {
            SplashAction.HIDE_STATE_UI -> {
                hideAllViews()
            }

            SplashAction.START_FIXED_DELAY -> {
                hideAllViews()
                ToastUtils.logInfo(logTag)
                startExactDelay()
            }

            SplashAction.JUMP_TO_MAIN -> {
                hideAllViews()
                finish()
            }

            SplashAction.SHOW_ERROR -> {
                // Only the Error branch of the observer reaches this case, and it passes a message
                // resource; a null here makes requireNotNull throw.
                val message = getString(requireNotNull(messageRes))
                showError(message)
            }
        }
    }

    /**
     * A fixed 3000 ms wait before finishing, without showing the countdown text. It also sets
     * isAdFinished so later state changes don't restart it.
     */
    fun startExactDelay() {
        isAdFinished = true
        countDownJob?.cancel()
        countDownJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(3000)
            finish()
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnSplashListener) {
            listener = context
        } else {
            // Fails fast when the host cannot receive onSplashFinished.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * The job runs in the view lifecycle scope and updates this view's binding, so it is cancelled
     * and dropped together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownJob?.cancel()
        countDownJob = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideAllViews()
        // The loading panel and the fade-in are shown on small screens only.
        if (!isLargeScreen()) {

            // 初始状态为加载提示
            showLoadingState()

            // 创建淡入动画
            fadeAnimation = AlphaAnimation(0.3f, 1.0f).apply {
                // Fades the splash image from 30% to full opacity over 2 s. The attached listener
                // takes no action.
                duration = 2000
                setAnimationListener(AnimationListener())
            }

            // 开始动画
            binding.splashImage.startAnimation(fadeAnimation)
        }

        binding.splashCountDown.setOnClickListener {
            countDownJob?.cancel()
            finish()
        }

        // Retry only asks the view model to reload; the outcome comes back through the state
        // observer below.
        binding.splashRetry.setOnClickListener {
            ToastUtils.showShort(getString(R.string.public_retry))
            viewModel.loadApiDomain()
        }

        // LiveData观察者
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is SplashViewModel.DomainState.Offline -> applySplashState(LoadState.JUMP_TO_MAIN, null)
                is SplashViewModel.DomainState.Error -> applySplashState(LoadState.SHOW_ERROR, it.messageRes)
                else -> Unit
            }
        }

        // Every emitted config loads the image again, and a null config passes a null URL; the
        // listener starts the countdown whether the load succeeds or fails.
        viewModel.regionConfig.observe(viewLifecycleOwner) {
            binding.splashImage.load(it?.imageUrl, SplashImageListener(this))
        }
    }

    /** Set once the splash image from the region config is being shown; later configs are ignored. */
    var navigated: Boolean = false

    @JvmName("requireSplashBinding")
    fun getBinding(): FragmentSplashBinding = binding

    /** Skips the rest of the countdown, as a tap on it does. */
    fun skipSplash() {
        countDownJob?.cancel()
        finish()
    }

    /** How many times the retry button reloads before it gives up. */
    val maxRetryCount: Int get() = MAX_RETRY_COUNT

    /**
     * Gives the image listener and other callers access to the fragment's view model.
     */
    val splashViewModel: SplashViewModel get() = viewModel

    /** The splash page's views. */
    fun viewBinding(): FragmentSplashBinding = binding
}
