/*
 * Builds an explicit Intent for MusicFragmentContainerActivity from the given context, with no
 * extras or flags added.
 */
package com.fenlator

import android.content.Context
import android.content.Intent
import com.fenlator.common.MusicFragmentContainerActivity

object MusicContainerIntentFactory : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, MusicFragmentContainerActivity::class.java)
    }
}
