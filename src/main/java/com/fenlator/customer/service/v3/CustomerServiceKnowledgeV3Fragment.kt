/*
 * Lists knowledge articles inside the customer-service activity, starting from a built-in catalog
 * and swapping in the server's list when a fetch tied to the view lifecycle returns items. Row
 * taps and the close button hand navigation to the host activity. Retry resets the conversation in
 * the activity-scoped view model before switching to the conversation page. The binding exists
 * only from onCreateView until onDestroyView.
 */
package com.fenlator.customer.service.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.databinding.FragmentCustomerServiceKnowledgeV3Binding
import com.fenlator.databinding.ItemCustomerServiceKnowledgeV3Binding
import kotlinx.coroutines.launch

class CustomerServiceKnowledgeV3Fragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that span throws.
     */
    private var _binding: FragmentCustomerServiceKnowledgeV3Binding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so every fragment there using activityViewModels sees the same
     * reset conversation.
     */
    private val viewModel: CustomerServiceV3ViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCustomerServiceKnowledgeV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException under any other activity.
        val host = requireActivity() as CustomerServiceV3Activity
        binding.closeButton.setOnClickListener { host.finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter =KnowledgeAdapter(
            KnowledgeArticleCatalog.getCustomerServiceKnowledgeArticles()
        ) { host.showArticleDetail(it) }
        binding.retryButton.setOnClickListener {
            viewModel.resetConversation()
            host.showConversationFragment()
        }

        // Replace the built-in articles with the server's list once it loads; keep them on failure or an empty list.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching {
                // If the view is destroyed mid-call, runCatching also swallows the cancellation,
                // and the null result skips the adapter swap.
                CustomerServiceV3Repository().listKnowledge()
            }.getOrNull()

            if (!result.isNullOrEmpty()) {
                // Only the text fields are passed; the resource-id fields take their defaults, so
                // bind relies on this text.
                val items = result.map {
                    CustomerServiceKnowledgeArticle(
                        code = it.knowledgeNo,
                        title = it.title,
                        summary = it.summary,
                        content = it.contentText,
                    )
                }
                // A new adapter is set because KnowledgeAdapter has no way to change its list.
                binding.recyclerView.adapter =
                    KnowledgeAdapter(items) { host.showArticleDetail(it) }
            }
        }
    }

    companion object {
        /** The retry button's tap, handed in from outside: a fresh conversation, then its page. */
        @JvmStatic
        fun handleClick(fragment: CustomerServiceKnowledgeV3Fragment, host: CustomerServiceV3Activity) {
            // Reading viewModel needs the fragment attached to an activity; before that, access
            // throws IllegalStateException.
            fragment.viewModel.resetConversation()
            host.showConversationFragment()
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter first lets the RecyclerView release its rows and the click lambdas
        // that capture host.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    class KnowledgeAdapter(
        private val items: List<CustomerServiceKnowledgeArticle>,
        private val onClick: (CustomerServiceKnowledgeArticle) -> Unit,
    ) : RecyclerView.Adapter<KnowledgeAdapter.KnowledgeViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnowledgeViewHolder {
            val item = ItemCustomerServiceKnowledgeV3Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return KnowledgeViewHolder(item)
        }

        override fun onBindViewHolder(holder: KnowledgeViewHolder, position: Int) {
            // Every holder gets the same onClick; the item, not the position, travels to the
            // callback.
            holder.bind(items[position], onClick)
        }

        class KnowledgeViewHolder(
            private val binding: ItemCustomerServiceKnowledgeV3Binding,
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(
                item: CustomerServiceKnowledgeArticle,
                onClick: (CustomerServiceKnowledgeArticle) -> Unit,
            ) {
                // Text wins over the resource id; an item without either is invalid.
                if (item.title != null) {
                    binding.title.text = item.title
                } else {
                    // requireNotNull throws IllegalArgumentException when titleRes is null as
                    // well; the summary follows the same rule.
                    binding.title.setText(requireNotNull(item.titleRes))
                }
                if (item.summary != null) {
                    binding.summary.text = item.summary
                } else {
                    binding.summary.setText(requireNotNull(item.summaryRes))
                }
                // Reset on each bind so a recycled row reports the item it now shows.
                binding.root.setOnClickListener { onClick(item) }
            }
        }
    }
}

/** The knowledge page under the name the click dispatchers use. */
typealias CustomerServiceKnowledgeFragment = CustomerServiceKnowledgeV3Fragment
