package com.fenlator.mvc.mine.message.viewmodel

import androidx.lifecycle.ViewModel
import com.fenlator.mvc.account.service.UserService
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the user service and exposes no state of its own.
 */
class MessageViewModel(
    val userService: UserService
) : ViewModel() {
    init {
        // An empty state flow is created here but never kept.
        MutableStateFlow<Any?>(null)
    }
}
