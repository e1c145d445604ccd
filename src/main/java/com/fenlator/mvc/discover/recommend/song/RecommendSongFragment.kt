package com.fenlator.mvc.discover.recommend.song

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import app.media2.PlaylistSongItem
import com.fenlator.service.PlayerController
import com.fenlator.service.PlayerHolder
import com.fenlator.storage.db.MusicDatabase
import top.lanrolia.common.AppContainer

/**
 * The recommended songs page (route app://music/recommend_song, login needed): the songs its view
 * model holds; "play all" makes them the playlist and opens the playing screen.
 */
class RecommendSongFragment : Fragment() {

    private val songViewModel by viewModels<RecommendSongViewModel>()

    /** The app's player. */
    val playerController: PlayerController by lazy {
        PlayerHolder.obtainPlayer(MusicDatabase.getInstance(AppContainer.getApplication()))
    }

    fun viewModel(): RecommendSongViewModel = songViewModel
}

/** The recommended songs of the page, in their order. */
class RecommendSongViewModel : ViewModel() {
    val songs = mutableListOf<PlaylistSongItem>()
}
