/*
 * Shows a paged list of coupons under a title bar and opens the purchase screen for a tapped
 * coupon. getData loads one page by number on the IO dispatcher, runs the auth-invalid handler
 * when the response code is in the configured set, and turns the response into an ApiResult.
 * CouponBinder draws each row and reaches the page only through a ClickProxy, from which it can
 * call startBuyActivity directly or through the companion helper.
 */
package com.fenlator.mvc.mine.home

import androidx.core.content.ContextCompat
import android.content.Intent
import android.util.Log
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CouponBinder
import com.fenlator.R
import com.fenlator.databinding.AdapterCouponBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.goods.BuyActivity
import com.fenlator.mvc.drama.subject.viewmodel.SubjectViewModel
import com.fenlator.mvc.mine.MineApi
import app.coupon.CouponInfo
import feed.FeedAdapter
import helpers.BuilderStartHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ApiResult
import support.Helpers
import java.util.concurrent.CancellationException

class CouponListFragment : Hilt_CouponListFragment<CouponInfo>() {

    internal val TAG = javaClass.simpleName

    val activityViewModel: SubjectViewModel by activityViewModels()
    /**
     * Asks for ten rows per page. A successful response with null or empty rows gives an empty
     * list with the success code. A failed one keeps its message and carries no data.
     */
    override suspend fun getData(pageNum: Int): ApiResult<List<CouponInfo>> {
        val api = top.lanrolia.common.AppContainer.getInstance().apiCaller
        ToastUtils2.logInfo(TAG)
        val params = HashMap<String, String>()
        params["productId"] = ""
        params["state"] = ""
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = "10"

        // beforeRequest runs before every request. Cancellation is rethrown so that a cancelled
        // load stops instead of becoming an error result. Any other throwable is logged and
        // wrapped as an error response, so the code below always has a response to check.
        val da = withContext(Dispatchers.IO) {
            top.lanrolia.common.AppContainer.getInstance().apiCaller.beforeRequest()
            val response = try {
                MineApi.get().getCouponList(params)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                top.lanrolia.common.net.ApiResponse.fromError(
                    top.lanrolia.common.net.ApiException.fromThrowable(e)
                )
            }
            val apiConfig = top.lanrolia.common.AppContainer.getInstance().apiCaller
            // An auth-invalid code runs the configured handler before the result is returned
            if (BuilderStartHelper.contains(response.code, apiConfig.authInvalidCodes)) {
                Helpers.logWithCode(response.code, "request auth invalid code=", "ApiCaller")
                apiConfig.onAuthInvalid()
            }
            response
        }

        return if (da.isSuccess()) {
            if (da.getResponseData().rows != null) {
                if (da.getResponseData().rows!!.isEmpty()) {
                    ApiResult(
                        code = api.successCode,
                        data = emptyList(),
                        msg = null
                    )
                } else {
                    ApiResult(
                        code = api.successCode,
                        data = da.getResponseData().rows!!,
                        msg = null
                    )

                }
            } else {
                ApiResult(
                    code = api.successCode,
                    data = emptyList(),
                    msg = null
                )
            }
        } else {
            // A failure must never carry the success code
            ApiResult(
                if (da.code != api.successCode) da.code else Int.MIN_VALUE,
                data = null,
                msg = da.msg
            )
        }


    }

    /** The page: its title bar on top, the list below it. */
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View =
        withTitleBar(super.onCreateView(inflater, container, savedInstanceState))

    override fun setupRecyclerView(recyclerView: RecyclerView) {

    }

    /**
     * With refresh and load-more both on, the list reloads from the start and grows page by page
     * through getData.
     */
    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun setupAdapter(adapter: FeedAdapter<CouponInfo>) {
        kotlin.run {
            // The binder gets no direct fragment reference, only this proxy, whose fragment is
            // this page.
            val binder = CouponBinder(object : ClickProxy { override val fragment = this@CouponListFragment })
            adapter.register(binder, AdapterCouponBinding::class, CouponInfo::class)

        }
    }

    override fun initTitleBar() {
        // super runs first so that the title layout exists before its text, centring and
        // background are set. If getTitleLayout returns null, nothing is applied.
        super.initTitleBar()

        getTitleLayout()?.apply {
            setTitleText(getString(R.string.available_coupons))
            setTitleCenter(true)
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorwIndex))
        }
    }

    fun startBuyActivity(info: CouponInfo) {
        // jumpType picks the tab: 2 gives svip, 3 gives coin and 1 gives vip. Any other value
        // falls back to the coupon name, so jumpType 0 with the name "Svip month" gives svip, and
        // with "Gold" gives vip.
        val showType = when (info.jumpType) {
            2 -> {
                "svip"
            }
            3 -> {
                "coin"
            }
            1 -> {
                "vip"
            }
            else -> {
                if (info.couponName.orEmpty().contains("SVIP", true)) {
                    "svip"
                } else {
                    "vip"
                }
            }
        }

        // A missing key, product data or name is sent as an empty string, so the purchase screen
        // always receives all four extras.
        startActivity(
                Intent(requireContext(), BuyActivity::class.java)
                        .putExtra("showType", showType)
                        .putExtra("couponKey", info.couponKey?.toString().orEmpty())
                        .putExtra("preferredProductId", info.productData.orEmpty())
                        .putExtra("preferredProductName", info.couponName.orEmpty()),
        )
    }

    /** Row actions of the coupon list, handed to CouponBinder; its click listeners reach the page through it. */
    interface ClickProxy {
        val fragment: CouponListFragment
    }

    companion object {
        /**
         * A static entry point for callers that hold the fragment, such as a ClickProxy; it only
         * forwards to the member method.
         */
        fun startBuyActivity(fragment: CouponListFragment, info: CouponInfo) = fragment.startBuyActivity(info)
    }
}
