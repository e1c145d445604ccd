/*
 * View model that takes a UserService at construction; its init block builds a state flow holding
 * null.
 */
package com.fenlator.mvc.media.guess.viewmodel

import androidx.lifecycle.ViewModel
import com.fenlator.mvc.account.service.UserService
import kotlinx.coroutines.flow.MutableStateFlow

class GuessViewModel(
    val userService: UserService,
) : ViewModel() {


    init {
        MutableStateFlow(
            value = null
        )
    }
}
