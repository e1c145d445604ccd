/*
 * A ViewModel that exposes the UserService it is constructed with as a public property.
 */
package com.fenlator.mvc.drama.subject.viewmodel

import androidx.lifecycle.ViewModel
import com.fenlator.mvc.account.service.UserService
import kotlinx.coroutines.flow.MutableStateFlow

class SubjectViewModel (
    val userService: UserService
) : ViewModel() {
    init {
        MutableStateFlow<Any?>(null)
    }
}
