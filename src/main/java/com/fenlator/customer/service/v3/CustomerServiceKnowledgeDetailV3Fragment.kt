/*
 * Shows one knowledge article inside the customer-service activity. The title and body come from
 * the local catalog entry whose code matches the argument, or else from the title, content or
 * summary strings passed as arguments. For codes starting with "KN", it then fetches the detail
 * from a new repository on the view lifecycle scope and overwrites both texts. On any failure it
 * keeps the earlier text. Both buttons reset the activity-scoped view model's conversation, then
 * ask the host activity to show the conversation fragment.
 */
package com.fenlator.customer.service.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenlator.databinding.FragmentCustomerServiceKnowledgeDetailV3Binding
import kotlinx.coroutines.launch

class CustomerServiceKnowledgeDetailV3Fragment : Fragment() {
    private var _binding: FragmentCustomerServiceKnowledgeDetailV3Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: CustomerServiceV3ViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCustomerServiceKnowledgeDetailV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val articleCode = requireArguments().getString(ARG_CODE).orEmpty()
        val article = KnowledgeArticleCatalog.getCustomerServiceKnowledgeArticles()
            .firstOrNull { it.code == articleCode }
        if (article != null) {
            // requireNotNull throws if the matched catalog entry lacks a title or summary
            // resource.
            binding.titleView.setText(requireNotNull(article.titleRes))
            binding.contentView.setText(requireNotNull(article.summaryRes))
        } else {
            binding.titleView.text = requireArguments().getString(ARG_TITLE).orEmpty()
            // The content argument wins; the summary is used only when the content is absent, and
            // an empty string when both are absent.
            binding.contentView.text = requireArguments().getString(ARG_CONTENT) ?: requireArguments().getString(ARG_SUMMARY).orEmpty()
        }
        binding.contactButton.setOnClickListener { openAgentChat() }
        binding.helpButton.setOnClickListener { openAgentChat() }

        if (articleCode.startsWith("KN")) {
            // Launched on the view lifecycle, so the request is cancelled when the view is
            // destroyed rather than outliving the binding.
            viewLifecycleOwner.lifecycleScope.launch {
                // runCatching turns any repository error into null, which skips the update.
                runCatching {
                    val repository = CustomerServiceV3Repository()
                    repository.getKnowledgeDetail(articleCode)
                }.getOrNull()?.let { detail ->
                    binding.titleView.text = detail.title
                    binding.contentView.text = detail.contentText ?: detail.summary
                }
            }
        }
    }

    private fun openAgentChat() {
        // The reset comes first, so the conversation fragment opens on a fresh conversation; the
        // cast requires the host to be CustomerServiceV3Activity.
        viewModel.resetConversation()
        (requireActivity() as CustomerServiceV3Activity).showConversationFragment()
    }

    companion object {
        private const val ARG_CODE = "article_code"
        private const val ARG_TITLE = "article_title"
        private const val ARG_SUMMARY = "article_summary"
        private const val ARG_CONTENT = "article_content"
    }
}
