// Kind 0 is media3's audio focus handling and reaches AudioFocusManager's private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.media3.exoplayer

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.common.LoadSirFragment
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import androidx.media3.common.audio.AudioFocusManager
import androidx.media3.common.util.Log

/**
 * position carries a focus change type for kind 0 and an index for every other kind; kind picks
 * the type the target is cast to.
 */
class SwitchRunnable(val position: Int, val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        val focusChangeType = this.position
        val targetObj = this.target

        when (kind) {
            0 -> {
                val outerManager = targetObj as AudioFocusManager

                if (focusChangeType == -3 || focusChangeType == -2) {
                    // A transient loss that allows ducking ducks, unless the content type is 1; otherwise playback pauses
                    if (focusChangeType != -2) {
                        val focusState = outerManager.audioAttributes
                        if (focusState == null || focusState.contentType != 1) {
                            outerManager.setAudioFocusState(4)
                            return
                        }
                    }
                    // Reached for -2, or for -3 when attributes exist and have content type 1:
                    // player command 0 is issued, then focus state 3 is set.
                    outerManager.executePlayerCommand(0)
                    outerManager.setAudioFocusState(3)
                    return
                }

                // Type 1 sets state 2 before issuing command 1. Type -1 issues command -1, gives
                // up focus if held, then sets state 1. Any other value is only logged and changes
                // nothing.
                if (focusChangeType != -1) {
                    if (focusChangeType != 1) {
                        Log.w("AudioFocusManager", "Unknown focus change type: " + focusChangeType)
                        return
                    }
                    outerManager.setAudioFocusState(2)
                    outerManager.executePlayerCommand(1)
                } else {
                    outerManager.executePlayerCommand(-1)
                    outerManager.abandonAudioFocusIfHeld()
                    outerManager.setAudioFocusState(1)
                }
                return
            }
            1 -> {
                val f = CategoryChildFragment.DEFAULT_INDEX
                val categoryFragment = targetObj as CategoryChildFragment
                // The switching flag is cleared only after the page is set, so it stays true while
                // setCurrentItem runs.
                categoryFragment.binding.viewPager.setCurrentItem(focusChangeType, false)
                categoryFragment.isSwitchingTab = false
                return
            }
            2 -> {
                val mineFragment = targetObj as MineFragment
                // Skips a fragment that is no longer attached and an index past the end, for
                // example index 3 with three fragments; onTabSelected then runs only on an added
                // LoadSirFragment.
                if (mineFragment.isAdded && !mineFragment.isDetached && focusChangeType < mineFragment.fragments.size) {
                    val item: Fragment = mineFragment.fragments[focusChangeType]
                    if (item is LoadSirFragment<*> && item.isAdded) {
                        item.onTabSelected(false)
                    }
                }
                return
            }
            3 -> {
                val novelPlayerFragment = targetObj as NovelPlayerFragment
                // A fragment without a view, before its view is created or after it is destroyed,
                // is left alone.
                if (novelPlayerFragment.view != null) {
                    novelPlayerFragment.selectChapter(focusChangeType)
                }
                return
            }
            else -> {
                (targetObj as RecyclerView).scrollToPosition(focusChangeType)
                return
            }
        }
    }
}
