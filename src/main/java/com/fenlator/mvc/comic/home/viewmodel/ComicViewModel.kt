/*
 * Holds the comic home's recommended playlists and watches the current user, starting a playlist
 * load each time a non-null user arrives while apiDomain2 is non-empty.
 */
package com.fenlator.mvc.comic.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media2.DataItem
import app.settings.AppSettings
import com.fenlator.mvc.account.service.UserService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The comic channel home: the recommended playlists, reloaded whenever a user signs in. */
class ComicViewModel(
    private val userService: UserService
) : ViewModel() {

    val recommendPlaylists = MutableStateFlow<List<DataItem>>(emptyList())

    init {
        viewModelScope.launch {
            userService.currentUserState().collectLatest {
                // A null user or an empty apiDomain2 starts no load.
                if (it != null && AppSettings.apiDomain2().isNotEmpty()) {
                    // Launched in viewModelScope itself, so collectLatest does not cancel the load
                    // when the next user state arrives.
                    viewModelScope.launch { loadRecommendPlaylist() }
                }
            }
        }
    }
}
