package com.fenlator.mvc.drama.detail

import app.listener3.DispatchClickListener
import com.fenlator.ui.popup.PlayDramaUseCoinPopup

/** The coin popup's pay button ("2"): places the coin order for [popup]'s chapter (DispatchClickListener kind 28). */
class BuyCoinCallback(private val popup: PlayDramaUseCoinPopup) : (String, Int) -> Unit {
    override fun invoke(purpose: String, payOption: Int) {
        DispatchClickListener(28, popup).onClick(popup.binding.btnAction)
    }
}
