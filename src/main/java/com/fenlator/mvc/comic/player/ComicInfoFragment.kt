/*
 * Shows the current comic's name, author, synopsis, chapter count, last played chapter and cover.
 * It reads them from the ViewModel it shares with its parent fragment. Setup runs on lazy
 * creation: the action button forwards to the parent ComicPlayerFragment, and an observer
 * re-renders on every state emission while the view is started. Each field falls back to empty
 * text when the detail or that value is missing.
 */
package com.fenlator.mvc.comic.player

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.R
import com.fenlator.common.BaseFragment2
import com.fenlator.databinding.FragmentComicPlayerInfoBinding
import com.fenlator.mvc.home.bean.HomeInfoBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import top.lanrolia.common.ext.loadImage
import top.lanrolia.common.ext.viewBindings

/**
 * ComicInfoFragment - 漫剧信息片段
 */
class ComicInfoFragment : BaseFragment2() {

    private val binding by viewBindings<FragmentComicPlayerInfoBinding>()

    // 与父 Fragment 共享同一个 ViewModel
    private val viewModel by viewModels<ComicPlayerViewModel>({ requireParentFragment() })


    override fun getContentView(): View {
        return binding.root
    }

    /**
     * Listener and observer are set up here, on first lazy creation, not when the view is made.
     */
    override fun onLazyCreate() {
        super.onLazyCreate()

        initListener()
        initObserver()
    }

    private fun initListener() {
        // If the parent is not a ComicPlayerFragment, the click does nothing.
        binding.btnAction.setOnClickListener {
            (parentFragment as? ComicPlayerFragment)?.favoriteCurrentChapter()
        }
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when started again. collectLatest drops
            // a render that is still running when newer state arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collectLatest { value ->
                    renderDetail(value.detail)
                }
            }
        }
    }

    private fun renderDetail(detail: HomeInfoBean?) {
        binding.tvName.text = detail?.businessName.orEmpty()
        // A blank author name gives empty text, not the formatted suffix.
        binding.tvAuthor.text = detail?.authorName
            ?.takeIf(String::isNotBlank)
            ?.let { getString(R.string.author_suffix, it) }
            .orEmpty()
        binding.tvSynopsis.text = detail?.synopsis.orEmpty()
        // A count of zero or less, or none at all, leaves the label empty.
        binding.tvChapterCount.text = detail?.totalChapterNum
            ?.takeIf { it > 0 }
            ?.let { getString(R.string.updated_text, it) }
            .orEmpty()

        // Visibility follows only the chapter object, so a chapter with a null name still shows
        // the label, with empty text.
        binding.tvLastPlayed.isVisible = detail?.lastPlayedChapterVo != null
        binding.tvLastPlayed.text = detail?.lastPlayedChapterVo
            ?.lastPlayedChapterName
            ?.let { getString(R.string.continue_reading_fmt, it) }
            .orEmpty()

        binding.ivCover.loadImage(detail?.coverImgUrl, false, false)
    }
}
