/*
 * Shows the user's history as a paged list, fetched and deleted through one of two sets of
 * endpoints chosen by historyMode ("browse" or anything else, treated as play). initData reads
 * initialId from the host activity's intent and historyMode from the fragment arguments before
 * handing over to the base class's initData. getData returns an empty successful page when no
 * session is active. Otherwise it maps the server result to an ApiResult whose code is never the
 * success code on failure. In edit mode a row click toggles its selection, and removeHistoryItems
 * deletes the chosen rows on the server and then locally.
 */
package com.fenlator.mvc.mine.home

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.HistoryBinder
import app.model2.BatchRemoveBody
import app.network.auth.NetworkModule
import result.ApiResult
import feed.FeedAdapter
import com.fenlator.R
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.AdapterListenRecordBinding
import com.fenlator.ext.loge
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.subject.viewmodel.SubjectViewModel
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.mine.MineApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.lanrolia.common.net.apiCall

/**
 * 播放历史列表页。
 *
 * 支持编辑态多选删除，并按 play / browse 两种模式区分历史来源。
 */
@AndroidEntryPoint
class LogFrament : HiltCommonFragmentC<HomeInfoBean>() {

    /**
     * Used as the log message in getData and initData.
     */
    internal val TAG = LogFrament::class.simpleName

    private val subjectVM by activityViewModels<SubjectViewModel>()

    /**
     * Set in initData from the activity intent extra "initialId", defaulting to 0, and sent as
     * businessType on every list request.
     */
    internal var initialId = 0
    /**
     * The setter's JVM name is changed because the default name would clash with the
     * setEditMode(Boolean) method below, which has the same JVM signature.
     */
    @set:JvmName("setEditModeFlag")
    var editMode = false
    /**
     * Only the exact value "browse" selects the browse endpoints; any other value uses the play
     * endpoints for both listing and deleting.
     */
    private var historyMode = "play"


    @Inject
    lateinit var tipsPopup: SimpleTipsPopup

    @Inject
    lateinit var userService: UserService
    override suspend fun getData(page: Int): ApiResult<List<HomeInfoBean>> {
        loge(TAG)

        // userService is a lateinit injected field, so it is checked explicitly before use.
        val service = if (::userService.isInitialized) {
            userService
        } else {
            throw UninitializedPropertyAccessException("userService")
        }

        // With no active session no request is made, and the list receives an empty successful
        // page.
        if (!service.isSessionActive()) {
            return ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
        }

        val res = withContext(Dispatchers.IO) {
            apiCall {
                // historyMode picks the endpoint; both take initialId as businessType and a fixed
                // page size of 10.
                if (historyMode == "browse") {
                    MineApi.get().getListenHistoryBrowse(
                        businessType = initialId,
                        pageNum = page,
                        pageSize = 10
                    )
                } else {
                    MineApi.get().getListenHistory(
                        businessType = initialId,
                        pageNum = page,
                        pageSize = 10
                    )
                }
            }
        }
        return if (res.isSuccess()) {
            val rows = (res.getResponseData() as HomeListBean).rows
            // A null rows list is normalised to an empty list, so callers never see a null payload
            // on success.
            if (rows.isNullOrEmpty()) {
                ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, emptyList(), null)
            } else {
                ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, rows, null)
            }
        } else {
            val code = res.code
            // A failure must never carry the success code.
            ApiResult(
                if (code != top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode) code else Int.MIN_VALUE,
                null,
                res.msg
            )
        }
    }

    override fun setupAdapter(adapter: FeedAdapter<HomeInfoBean>) {
        val rowsAdapter = adapter
        adapter.register(HistoryBinder(object : HistoryActionListener {
            override fun onSubscribeClick(position: Int, item: HomeInfoBean) {
                // In edit mode a click only flips this row's selection and redraws that one row;
                // login checks and subscribing are skipped.
                if (editMode) {
                    item.isSelected = !item.isSelected
                    adapter.notifyItemChanged(position)
                    return
                }

                // Only state 1 proceeds to subscribe. State -1 shows the login dialog and any
                // other value shows the binding dialog, with an empty callback.
                val state = userService.getLoginState()
                if (state != 1) {
                    val uiMode = if (state == -1) {
                        CommonAuthDialogMode.LOGIN
                    } else {
                        CommonAuthDialogMode.BINDING
                    }
                    // If the fragment has no context, for example when detached, no dialog is
                    // shown.
                    context?.let {
                        tipsPopup.show(it, uiMode) {
                        }
                    }
                    return
                }

                val changePosition = position
                // The row is looked up again by position in the adapter's current items.
                CommonCallMethodDispatchHelper(adapter.items[changePosition]).apply {
                    userSubscribe(desc, key, "")
                }
            }

            /** The list whose rows these actions change. */
            override val adapter: FeedAdapter<HomeInfoBean> = rowsAdapter

            // A getter, so it always returns the enclosing fragment instance.
            override val fragment: LogFrament get() = this@LogFrament
        }), AdapterListenRecordBinding::class, HomeInfoBean::class)
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun isLoadMoreEnabled(): Boolean = true

    fun removeHistoryItems(items: List<HomeInfoBean>) {
        // Null ids are dropped and duplicates are merged, e.g. ids 5, 5 and null become [5]. If
        // nothing remains, a failure toast is shown and no request is sent.
        val businessIds = items.mapNotNull { it.businessId }.distinct()
        if (businessIds.isEmpty()) {
            Toast.makeText(requireContext(), R.string.item_delete_failed, Toast.LENGTH_SHORT).show()
            return
        }

        // Runs in the fragment's lifecycle scope, so the work is cancelled along with that
        // lifecycle.
        lifecycleScope.launch {
            // Any thrown exception becomes a null response and is handled as a failed removal.
            // Cancellation is rethrown instead, so a left screen is not touched.
            val response = runCatching {
                withContext(Dispatchers.IO) {
                    if (historyMode == "browse") {
                        NetworkModule.getApiService().batchRemoveBrowseHistory(
                            BatchRemoveBody(businessIds = businessIds)
                        )
                    } else {
                        NetworkModule.getApiService().deleteAllHistory(
                            BatchRemoveBody(businessIds = businessIds)
                        )
                    }
                }
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()

            // Success needs both an ok response and a data value of true. Matching rows are then
            // removed by equality, and edit mode is left, which also clears selection on the
            // remaining rows.
            if (response?.isOk() == true && response.getData() == true) {
                adapter.setList(adapter.items.filterNot { it in items.toSet() })
                setEditMode(false)
                Toast.makeText(requireContext(), R.string.item_delete_success, Toast.LENGTH_SHORT).show()
            } else {
                // Shows the server's message when it is non-blank, otherwise the generic failure
                // text.
                Toast.makeText(
                    requireContext(),
                    response?.getMessage()?.takeIf { it.isNotBlank() } ?: getString(R.string.item_delete_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(enabled: Boolean) {
        editMode = enabled
        adapter.items.forEach {
            it.isShowCheckBox = enabled
            if (!enabled) {
                it.isSelected = false
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        // Both values must be read before super.initData so that any loading it starts uses them.
        initialId = requireActivity().intent.getIntExtra("initialId", 0)
        historyMode = arguments?.getString("historyMode") ?: "play"
        loge(TAG)
        super.initData()
    }
}
