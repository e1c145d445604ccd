/*
 * Holds the danmaku list for the playing chapter and the state of sending one. On creation it
 * shows the list cached under "media_barrage_list", then reloads it from DramaApi each time the
 * player emits an event while a current chapter is set. loadBarrageList replaces the list and
 * stores it under the same key on success, and keeps what is shown on failure. Sending runs
 * through SendDanmakuAction. status, _barrageSend and sendState all share mutableStatus, and
 * results come out on _barrageResult.
 */
package com.fenlator.mvc.drama.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import barrage.BarrageItemBean
import com.fenlator.FmApp
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.net.NetClient
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import moderation.SendState
import app.settings.AppSettings

class DanMuViewModel(
	val userService: UserService,
) : ViewModel() {
	val barrageList = MutableStateFlow<List<BarrageItemBean>>(listOf())
	/**
	 * Read-only view of the same flow, so every write to barrageList reaches collectors of
	 * barrages.
	 */
	val barrages: StateFlow<List<BarrageItemBean>> = barrageList

	private val mutableStatus = MutableStateFlow<SendState>(SendState.Idle)
	val status = mutableStatus.asStateFlow()
	private val barrageChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
	val barrageFlow = barrageChannel.asSharedFlow()
	var playerController: PlayerController = FmApp.instance.playerController

	init {
		// Show the cached barrage list first
		viewModelScope.launch {
			// getList can return null when nothing is cached. In that case the list stays empty
			// until a network load succeeds.
			val barrageList = NetClient.getInstance().getList("media_barrage_list", BarrageItemBean::class.java)
			barrageList?.let {
				this@DanMuViewModel.barrageList.value = it
			}
		}


		viewModelScope.launch {
			this@DanMuViewModel.playerController.getEventFlow().collect {
				// The current chapter is read at the moment of each event. With no chapter, the
				// shown list is left unchanged.
				val chapterInfo = this@DanMuViewModel.playerController.currentSong.value
				if (chapterInfo != null) {
					loadBarrageList(
						MediaUtils.getChapterId(chapterInfo)
					)
				}
			}


			this@DanMuViewModel.userService.currentUserState().collect {
				if (it != null) {
					AppSettings.getApiDomain2()
				}
			}
		}
	}

	fun loadBarrageList(chapterId: Long) {
		// An id of zero or below never triggers a request.
		if (chapterId <= 0L) {
			return
		}
		val context = FmApp.context
		// When offline, no request is made and the cached list stays shown.
		if (!NetworkMonitor.getInstance(context).isOnline()) {
			return
		}
		viewModelScope.launch {
			runCatching {
				DramaApi.getApi().getBarrageList(chapterId = chapterId)
			}.onSuccess { response ->
				barrageList.value = response.barrages
				NetClient.getDefault().putList("media_barrage_list", response.barrages)
			}.onFailure {
				// Load errors are ignored; the cached list stays shown
			}
		}
	}


	/** The outcome of each sent danmaku, as SendDanmakuAction publishes it. */
	val _barrageResult = MutableSharedFlow<moderation.ChapterContentResult>(extraBufferCapacity = 1)

	/** Whether a danmaku is being sent: the composer sets Sending, SendDanmakuAction sets Idle again. */
	val _barrageSend: MutableStateFlow<SendState> get() = mutableStatus

	/**
	 * Backed by the same flow as status and _barrageSend, so a write here is seen by collectors of
	 * status.
	 */
	val sendState: MutableStateFlow<SendState> get() = mutableStatus

	/** Sends one danmaku at [second] of the chapter; the outcome comes through [_barrageResult]. */
	suspend fun sendDanMu(chapterId: Long, content: String, second: Long) {
		// Builds the action and runs it at once, so this suspends until the action finishes.
		SendDanmakuAction(this, chapterId, content, second)()
	}
}
