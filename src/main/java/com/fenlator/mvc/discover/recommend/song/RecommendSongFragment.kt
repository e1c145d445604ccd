/*
 * Shows recommended songs that RecommendSongViewModel collects. On the first view creation the
 * fragment launches load in the view lifecycle scope, then refreshes its adapter. Load asks
 * DiscoverApi for recommended playlists, then requests each playlist's songs and appends those
 * with new ids. Songs live in the view model, so they outlast the view and are not fetched again
 * when the view is rebuilt.
 */
package com.fenlator.mvc.discover.recommend.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener3.DispatchClickListener
import app.media2.PlaylistSongItem
import com.fenlator.R
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.service.PlayerController
import com.fenlator.service.PlayerHolder
import com.fenlator.storage.db.MusicDatabase
import kotlinx.coroutines.launch
import top.lanrolia.common.AppContainer

/**
 * The recommended songs page (route app://music/recommend_song, login needed): the songs its view
 * model holds; "play all" makes them the playlist and opens the playing screen.
 */
class RecommendSongFragment : Fragment() {

    /**
     * viewModels scopes the model to this fragment, not to its view, which is why songs survive
     * view recreation.
     */
    private val songViewModel by viewModels<RecommendSongViewModel>()

    /** The app's player. */
    val playerController: PlayerController by lazy {
        // Built on first access only, from the player holder given the app's music database.
        PlayerHolder.obtainPlayer(MusicDatabase.getInstance(AppContainer.getApplication()))
    }

    fun viewModel(): RecommendSongViewModel = songViewModel

    lateinit var songList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recommend_song, container, false)
        // The click goes through DispatchClickListener with kind 17 and this fragment; no click
        // logic lives here.
        view.findViewById<View>(R.id.recommend_play_all).setOnClickListener(DispatchClickListener(17, this))
        songList = view.findViewById(R.id.recommend_song_list)
        songList.layoutManager = LinearLayoutManager(requireContext())
        songList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The adapter reads the view model's list directly, so every change to songs needs a
            // notify call to show.
            override fun getItemCount(): Int = songViewModel.songs.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_song, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val song = songViewModel.songs[position]
                holder.itemView.findViewById<TextView>(R.id.recommend_song_name).text = song.name
                // joinToString uses ", " by default, so artists "A" and "B" show as "A, B".
                holder.itemView.findViewById<TextView>(R.id.recommend_song_artist).text = song.artists.joinToString { it.name }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips the load when the view model already holds songs, since load appends and would
        // otherwise duplicate them.
        if (songViewModel.songs.isNotEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            songViewModel.load()
            songList.adapter?.notifyDataSetChanged()
        }
    }
}

/** The recommended songs of the page, in their order. */
class RecommendSongViewModel : ViewModel() {
    val songs = mutableListOf<PlaylistSongItem>()

    /** The first songs of each recommended playlist, without repeats. */
    suspend fun load() {
        val api = DiscoverApi.get()
        // A thrown request or null playlists ends the load with nothing added.
        val playlists = runCatching { api.getRecommendPlaylists().playlists }.getOrNull() ?: return
        for (playlist in playlists) {
            // A failed playlist request is skipped; the other playlists still load.
            val list = runCatching { api.getPlaylistSongList(playlist.id, SONGS_PER_PLAYLIST) }.getOrNull() ?: continue
            if (list.code != 200) continue
            // Songs are kept only if no collected song has their id: ids 1,2,3 then 3,4,5 leave
            // 1,2,3,4,5.
            list.data.orEmpty().filter { song -> songs.none { it.id == song.id } }.forEach { songs.add(it) }
        }
    }

    private companion object {
        /**
         * Passed as the count to getPlaylistSongList for each playlist.
         */
        const val SONGS_PER_PLAYLIST = 3
    }
}
