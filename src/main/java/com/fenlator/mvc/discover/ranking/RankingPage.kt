package com.fenlator.mvc.discover.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media2.DataItem
import app.ranking.RankingItemBinder
import app.route.Router
import com.fenlator.databinding.ItemDiscoverPlaylistBinding
import com.fenlator.mvc.discover.DiscoverApi
import kotlinx.coroutines.launch

/**
 * The ranking page (route app://music/ranking): the ranking playlists of DiscoverApi.getRankingList,
 * one row each (RankingItemBinder); a tap on one opens it.
 */
class RankingPage : Fragment() {

    /** The rankings shown, in the server's order. */
    val rankings = ArrayList<DataItem>()

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listView = RecyclerView(requireContext())
        listView.layoutManager = LinearLayoutManager(requireContext())
        val binder = RankingItemBinder(this)
        listView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = rankings.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val binding = ItemDiscoverPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                binder.bind(holder.itemView.tag as ItemDiscoverPlaylistBinding, rankings[position], position)
            }
        }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            val list = runCatching { DiscoverApi.get().getRankingList().playlists }.getOrNull() ?: return@launch
            rankings.clear()
            rankings.addAll(list)
            listView.adapter?.notifyDataSetChanged()
        }
    }

    /** Opens the playlist of a tapped ranking row (as [onItemClick]). */
    fun openRankingItem(item: DataItem) = onItemClick(this, item)

    companion object {
        /** Opens the playlist of a tapped ranking row, as the other playlist rows do (/playlist/detail, extra "id"). */
        fun onItemClick(page: RankingPage, item: DataItem) {
            val builder = Router.from(page.requireActivity())
            builder.path("/playlist/detail")
            builder.intent.putExtra("id", item.id)
            builder.start()
        }
    }
}
