package com.fenlator.mvc.mine.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.TaskRunnable2
import app.home.items.StatusTextDelegate
import app.observer.ResultObserver
import app.observer.SecondaryResultObserver
import com.fenlator.R
import com.fenlator.common.HomeViewModel
import com.fenlator.databinding.PopupHomeSeekingBinding
import com.fenlator.mvc.account.auth.AuthGate
import com.fenlator.mvc.mine.popup.compat.SeekingSubmitViewModel
import decoration.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import adapter.BaseItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import javax.inject.Inject
import menu.SeekSearchInfoBean

/**
 * Search popup with paged results, item actions behind a login check, and a submit button for the
 * typed text.
 */
class SeekingPopup(context: Context) : Hilt_SeekingPopup<PopupHomeSeekingBinding, SeekSearchInfoBean?>(context) {

    @Inject
    lateinit var authHelper: AuthGate

    val searchRepo: HomeViewModel
    val viewModel: SeekingSubmitViewModel
    val adapter: StatusTextDelegate
    /**
     * Set before a submit so further submit taps return early while the button stays disabled.
     */
    var submitting = false
    @JvmField
    var currentPage = 1
    /**
     * Upper bound for Next, which stops once currentPage equals this value.
     */
    @JvmField
    var pageCount = 1
    val textWatcher: TextWatcher
    val itemClickListener: OnItemClickListener

    init {
        searchRepo = HomeViewModel()
        viewModel = SeekingSubmitViewModel()
        adapter = StatusTextDelegate(R.layout.item_text, 0)
        adapter.prefix = "" // Initialize status text for the adapter
        adapter.addChildClickViewIds(R.id.copy)
        adapter.addChildClickViewIds(R.id.open)
        // Initialize TextWatcher to handle search query change
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(text: CharSequence, i: Int, i2: Int, i3: Int) {
                // Any text change restarts paging at page 1 and queries with the new text.
                currentPage = 1
                adapter.prefix = text.toString() // Update adapter text based on user input
                searchRepo.searchHome(1, text.toString())
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        itemClickListener = object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item is read before dismiss() runs, while position still indexes the adapter list.
                val item = adapter.data[position] as SeekSearchInfoBean
                dismiss()
                // The key includes the item's hashCode so each item gets its own action key.
                authHelper.runWhenLoggedIn(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), "mine:seeking:" + item.hashCode(), SeekingPopupAction(this@SeekingPopup, view, item)
                )
            }
        }
    }

    override fun bindListeners() {
        binding.seekingSubmit.setOnClickListener(this)
        binding.seekingPrev.setOnClickListener(this)
        binding.seekingNext.setOnClickListener(this)
        binding.seekingClose.setOnClickListener(this)
    }

    override fun bindContent() {
    }

    override fun onCreate() {
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        // The focus request and the posted task on the edit field run only on non-tablet layouts.
        if (!isTablet) {
            binding.root.setFocusableInTouchMode(true)
            binding.root.requestFocus()
            binding.seekingEdit.post(TaskRunnable2(15, this))
        }
        binding.seekingEdit.addTextChangedListener(textWatcher)
        binding.seekingList.addItemDecoration(GridSpacingItemDecoration(1, 8, false))
        binding.seekingList.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        )
        binding.seekingList.setAdapter(adapter)
        adapter.setOnItemClickListener(itemClickListener)
    }

    // Handles clicks on submit, previous page, next page and close
    override fun onClick(view: View) {
        // These checks are separate ifs, so a return in one branch ends the whole handler.
        if (view === binding.seekingSubmit) {
            if (submitting) {
                return  // Prevent multiple submissions
            }
            submitting = true
            binding.seekingSubmit.setEnabled(false)
            viewModel.submit(
                binding.seekingEdit.getText().toString()
            ) // Trigger submission via ViewModel
        }
        if (view === binding.seekingPrev) {
            if (currentPage == 1) {
                return  // Prevent going before the first page
            }
            currentPage = currentPage - 1
            searchRepo.searchHome(
                currentPage,
                binding.seekingEdit.getText().toString()
            ) // Search for previous page results
        }
        if (view === binding.seekingNext) {
            if (currentPage == pageCount) {
                return  // Prevent going beyond the last page
            }
            currentPage++
            searchRepo.searchHome(
                currentPage,
                binding.seekingEdit.getText().toString()
            ) // Search for next page results
        }
        if (view === binding.seekingClose) {
            dismiss() // Close the dialog
        }
    }

    override fun afterBind() {
        // Observe search results from searchRepo
        searchRepo.seekSearchResult.observe(this, ResultObserver(this, 9))
        // Observe submission result from ViewModel
        viewModel.submitResult.observe(this, SecondaryResultObserver(this, 11))
    }

    /** The page bound as the shared result observer (app.observer.ResultObserver) resets it: [pageCount]. */
    var requestPage: Int
        get() = pageCount
        set(value) {
            pageCount = value
        }

    /** The page as the shared result observer (app.observer.ResultObserver) resets it: [currentPage]. */
    var page: Int
        get() = currentPage
        set(value) {
            currentPage = value
        }

    /** The result list's adapter, as the search result callback fills it: [adapter]. */
    @JvmField
    val seekAdapter: BaseItemAdapter<Any, BaseViewHolder> = adapter
}
