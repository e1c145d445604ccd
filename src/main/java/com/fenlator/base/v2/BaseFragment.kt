package com.fenlator.base.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.notice.ProgressDialog
import common.CoroutineScopes
import pager.PageListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 基础Fragment：自定义loading框
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {
    /**
     * 初始化 View
     * @param savedInstanceState Bundle?
     */
    abstract override fun initView(savedInstanceState: Bundle?)

    /**
     * 延迟加载时间，单位ms
     */
    override fun lazyLoadTime(): Long {
        // Lazy loading waits 300 ms.
        return 300
    }

    override fun lazyLoadData() {}

    override fun createObserver() {}

    override fun initData() {}

    /**
     * @param clazz Class<*> 必须直接是Fragment类型
     * @param data Bundle?
     * @return T
     */
    open fun <T : Fragment?> newInstance(clazz: Class<*>, data: Bundle?): T {
        // clazz needs an accessible no-argument constructor. Instantiation failures are printed
        // and give null.
        val fragment: T?  = try {
            clazz.newInstance() as T
        } catch (e: Fragment.InstantiationException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: java.lang.InstantiationException) {
            e.printStackTrace()
            null
        }
        // A null result throws here, so callers never receive null.
        fragment!!.arguments = data
        return fragment
    }

    override fun startActivity(intent: Intent) {
        // Every startActivity goes through startActivityForResult with request code 200, so
        // results return to this fragment.
        startActivityForResult(intent, 200)
    }

    /**
     * 直接调用
     * @param intent Intent
     */
    fun finishActivity(intent: Intent) {
        // The "requestCode" extra here is Activity.RESULT_OK, i.e. -1.
        finishActivity(intent, Activity.RESULT_OK)
    }

    fun finishActivity(intent: Intent, requestCode: Int) {
        intent.putExtra("requestCode", requestCode)
        // The result code is always RESULT_OK. The caller's value travels only as the
        // "requestCode" extra.
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }

    /**
     * 隐藏软键盘
     */
    override fun onPause() {
        super.onPause()
        // Hides the keyboard of the focused view when leaving, so it does not linger over the next
        // screen.
        if (getActivity() != null) {
            val view = getActivity()!!.currentFocus
            if (view != null) {
                val imm =
                    getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun dismissLoading() {
        CoroutineScopes.progressDialog?.dismiss()
        CoroutineScopes.progressDialog = null
    }

    override fun showLoading(message: String) {
        // Shares the same CoroutineScopes dialog as the activities and skips a finishing activity.
        if (getActivity() != null && !getActivity()!!.isFinishing) {
            if (CoroutineScopes.progressDialog == null) {
                CoroutineScopes.progressDialog = ProgressDialog(getActivity()!!).apply {
                    this.message = message
                }
            }
            CoroutineScopes.progressDialog?.message = message
            CoroutineScopes.progressDialog?.show()
        }
    }

    fun <U> setOnBasePagerListener(listener: PageListener): U {
        pageListener = listener
        // Unchecked cast to the caller's U. A wrong U fails with ClassCastException at the call
        // site.
        return this as U
    }

    /**
     * Reading this before setOnBasePagerListener throws UninitializedPropertyAccessException.
     */
    lateinit var pageListener: PageListener
}
