/*
 * Drives the drama home screen, with dramaList holding Banner items and dramaState and
 * dramaLiveData holding DataItem lists. On creation it starts cache loads for banners,
 * recommendations and rankings, then network loads for banners and rankings, each in its own
 * coroutine. Completion order between them is not fixed. The recommendation cache load runs only
 * with an active session. A collector on the user state reloads the recommended playlist for each
 * non-null user, provided the second API domain is not empty.
 */
package com.fenlator.mvc.drama.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.mvc.account.service.UserService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.media2.DataItem
import app.settings.AppSettings
import com.fenlator.mvp.model.bean.Banner

class DramaViewModel(
    val userService: UserService,
) : ViewModel() {
    val dramaList = MutableStateFlow<List<Banner>>(listOf())
    val dramaState = MutableStateFlow<List<DataItem>>(emptyList())
    val dramaLiveData = MutableLiveData<List<DataItem>>(emptyList())

    init {
        viewModelScope.launch {
            LoadCacheBannerContinuation(this@DramaViewModel)()
        }

        // Checked once at creation, so a later sign-in does not load the recommendation cache
        // here.
        if (userService.isSessionActive()) {
            viewModelScope.launch {
                LoadCacheRecommendContinuation(this@DramaViewModel)()
            }
        }

        viewModelScope.launch {
            LoadCacheRankingContinuation(this@DramaViewModel)()
        }


        viewModelScope.launch {
            userService.currentUserState().collect {
                if (it != null) {
                    if (AppSettings.getApiDomain2().length > 0) {
                        // Launched separately so the user-state collector is not held up while the
                        // playlist loads.
                        viewModelScope.launch { loadRecommendPlaylist(this@DramaViewModel) }
                    }
                }
            }
        }

        viewModelScope.launch {
            LoadBannerContinuation(this@DramaViewModel)()
        }

        viewModelScope.launch {
            loadRankingList(this@DramaViewModel)
        }

    }


}
