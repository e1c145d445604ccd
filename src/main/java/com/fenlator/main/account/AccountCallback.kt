package com.fenlator.main.account

/**
 * A callback of the account settings pages: SystemSetActivity hands one (a CallbackHub of kind 8)
 * to the job that loads its legal links. Nothing calls a member of it.
 */
interface AccountCallback
