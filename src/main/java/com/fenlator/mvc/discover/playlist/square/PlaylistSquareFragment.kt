/*
 * createContentView must run before initViews, because it creates the lateinit grid that initViews
 * gives its adapter. initViews sizes the covers and binds each cell from the fragment's own
 * playlist list through PlaylistItemBinder. It then loads the recommended playlists in the
 * fragment's lifecycle scope, replaces the list's contents and refreshes the whole grid.
 */
package com.fenlator.mvc.discover.playlist.square

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media2.DataItem
import app.ui2.PlaylistItemBinder
import com.fenlator.databinding.ItemDiscoverPlaylistBinding
import com.fenlator.mvc.discover.DiscoverApi
import kotlinx.coroutines.launch

/**
 * The playlist square (app://music/playlist/square): the recommended playlists in a grid of three
 * square covers; a tap opens the playlist's detail page.
 */
class PlaylistSquareFragment : PlaylistSquareBaseFragment() {

    /** What a playlist row hands back to its page. */
    inner class ItemCallback {
        /**
         * Each read returns the enclosing page, so the binder can reach it from a row.
         */
        val fragment: PlaylistSquareFragment
            get() = this@PlaylistSquareFragment
    }

    private val playlists = ArrayList<DataItem>()

    private lateinit var listView: RecyclerView

    override fun createContentView(): View {
        listView = RecyclerView(requireContext())
        listView.layoutManager = GridLayoutManager(requireContext(), COLUMNS)
        return listView
    }

    override fun initViews() {
        // A cell is a third of the width and pads its cover 6 dp on each side (item_discover_playlist).
        val imageSize = resources.displayMetrics.widthPixels / COLUMNS - 2 * Math.round(6 * resources.displayMetrics.density)
        // For example, a 1080 px wide screen at density 3 gives 1080 / 3 = 360, minus 2 × 18, so
        // 324 px.
        val binder = PlaylistItemBinder(imageSize, ItemCallback())
        listView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = playlists.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val binding = ItemDiscoverPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The binding rides in the item view's tag, so onBindViewHolder can fetch it
                // without a holder subclass.
                return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                binder.bind(holder.itemView.tag as ItemDiscoverPlaylistBinding, playlists[position], position)
            }
        }
        lifecycleScope.launch {
            // Any exception from the request becomes null and ends the launch, so the grid keeps
            // what it showed.
            val list = runCatching { DiscoverApi.get().getRecommendPlaylists().playlists }.getOrNull()
                ?: return@launch
            playlists.clear()
            playlists.addAll(list)
            listView.adapter?.notifyDataSetChanged()
        }
    }

    private companion object {
        const val COLUMNS = 3
    }
}
