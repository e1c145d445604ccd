/*
 * Handles scroll events for two screens, chosen by kind: the category fragment when kind is
 * KIND_CATEGORY, and the comic detail activity for any other value. Each branch casts binding and
 * owner to that screen's types, shows or hides a view by scroll offset, and asks for more data
 * near the bottom. A mismatched owner or binding throws ClassCastException.
 */
package com.fenlator.mvc.category.v2

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import com.fenlator.databinding.ActivityWaquV2ComicInfoBinding
import com.fenlator.databinding.FragmentWaquV2CategoryBinding
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import kotlinx.coroutines.launch

/**
 * 通过 [kind] 区分具体逻辑。
 */
class ScrollChangeListener(
    val binding: ViewDataBinding,
    val owner: Any,
    val kind: Int,
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, x: Int, y: Int, oldX: Int, oldY: Int) {
        when (kind) {
            KIND_CATEGORY -> {
                val f = owner as WaquV2CategoryFragment
                val b = binding as FragmentWaquV2CategoryBinding
                b.classedUp.visibility = if (y > 50) View.VISIBLE else View.GONE
                val child = (v as? NestedScrollView)?.getChildAt(0)
                if (child != null) {
                    // Distance left to scroll: for example, child bottom 2000, view height 1000
                    // and y 930 give 70, which is within the 80 px threshold.
                    val diff = child.bottom - ((v as NestedScrollView).height + y)
                    if (diff <= 80) {
                        // 接近底部且当前空闲、还有更多数据时加载下一页
                        val viewModel = f.getViewModel()
                        val state = viewModel.uiState.value
                        // Skips while any load or refresh is running or no pages remain, so
                        // repeated scroll events near the bottom don't stack requests.
                        if (!state.loading && !state.refreshing && !state.loadingMore && state.hasMore) {
                            viewModel.loadMore()
                        }
                    }
                }
            }

            else -> {
                val b = binding as ActivityWaquV2ComicInfoBinding
                val a = owner as WaquV2ComicDetailActivity
                val isLoggedIn = a.userService.isSessionActive()
                // Shown only for an active session once scrolled past 10 px.
                b.comicContent.visibility = if (isLoggedIn && y > 10) View.VISIBLE else View.GONE
                val child = b.comicInfoScroll.getChildAt(0)
                // With no child, bottom counts as 0, so this is at the bottom. loadMore() runs on
                // every such scroll event while tab 0 is selected (it loads the next page of guesses).
                if ((child?.bottom ?: 0) <= b.comicInfoScroll.height + y && a.selectedTab == 0) {
                    b.comicInfoGuess.loadMore()
                }
            }
        }
    }

    companion object {
        const val KIND_CATEGORY = 0
    }
}
