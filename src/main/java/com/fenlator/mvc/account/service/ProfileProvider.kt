/*
 * Supplies a UserService instance to callers through a single get method.
 */
package com.fenlator.mvc.account.service

interface ProfileProvider {
    fun get(): UserService
}
