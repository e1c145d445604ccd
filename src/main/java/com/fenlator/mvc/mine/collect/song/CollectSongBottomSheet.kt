/*
 * Lets the user add a song to one of their own playlists. The sheet's whole view is a ListView
 * that shows the names of the playlists the view model fetches, and a tap on a name collects the
 * song into that playlist. newInstance stores the song id as the tracks argument, and
 * onViewCreated copies it into the view model before any request runs. Both requests run in the
 * view lifecycle scope and rethrow cancellation; any other failure becomes an empty list or a
 * failure toast.
 */
package com.fenlator.mvc.mine.collect.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Collects a song into one of the member's own playlists: lists them, and a tap on one adds the
 * song to it.
 */
class CollectSongBottomSheet : HiltCollectSongBottomSheet(), CustomerServiceAgentAvailability {

    private val viewModel: CollectSongViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before any tap, because collectSong sends viewModel.tracks; without the
        // argument, tracks is set to an empty string.
        viewModel.tracks = arguments?.getString(ARG_TRACKS).orEmpty()
        val list = view as ListView
        viewLifecycleOwner.lifecycleScope.launch {
            val playlists = try {
                viewModel.getMyPlayList()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
            list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, playlists.map { it.name.orEmpty() })
            // Indexes the same playlists list the adapter was built from, so position maps
            // straight to its playlist.
            list.setOnItemClickListener { _, _, position, _ -> collect(playlists[position].id) }
        }
    }

    private fun collect(pid: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            val done = try {
                viewModel.collectSong(pid)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
            val text = if (done) R.string.collect_song_done else R.string.collect_song_failed
            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
            // On failure only the toast shows and the sheet stays open.
            if (done) dismiss()
        }
    }

    companion object {
        const val ARG_TRACKS = "tracks"

        fun newInstance(songId: Long) = CollectSongBottomSheet().apply {
            arguments = bundleOf(ARG_TRACKS to songId.toString())
        }
    }
}
