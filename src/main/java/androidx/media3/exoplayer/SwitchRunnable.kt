package androidx.media3.exoplayer

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.common.LoadSirFragment
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.ui.popup.WaquV2CurrentCatalogPopup
import playercore.LogAdapter

/**
 * For kind 0, position holds an audio focus change; for other kinds it is an index.
 */
class SwitchRunnable(val position: Int, val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        val focusChangeType = this.position
        val targetObj = this.target

        when (kind) {
            0 -> {
                val outerManager = (targetObj as AudioFocusManager.AudioFocusListener).`this$0`

                // -3 and -2 are Android's transient focus losses, with and without ducking
                // allowed.
                if (focusChangeType == -3 || focusChangeType == -2) {
                    // A transient loss that allows ducking ducks, unless the content type is 1; otherwise playback pauses
                    if (focusChangeType != -2) {
                        val focusState = outerManager.d
                        // A null state counts as a content type other than 1.
                        if (focusState == null || focusState.contentType != 1) {
                            outerManager.d(4)
                            return
                        }
                    }
                    outerManager.b(0)
                    outerManager.d(3)
                    return
                }

                // -1 is a permanent loss and 1 is a gain; any other value is only logged and
                // changes nothing.
                if (focusChangeType != -1) {
                    if (focusChangeType != 1) {
                        LogAdapter.logFormatted(focusChangeType, "Unknown focus change type: ", "AudioFocusManager")
                        return
                    }
                    outerManager.d(2)
                    outerManager.b(1)
                } else {
                    outerManager.b(-1)
                    outerManager.a()
                    outerManager.d(1)
                }
                return
            }
            1 -> {
                val f = CategoryChildFragment.DEFAULT_INDEX
                val categoryFragment = targetObj as CategoryChildFragment
                // The page changes without animation, and isSwitchingTab is cleared only after the
                // page is set.
                categoryFragment.getBinding().viewPager.setCurrentItem(focusChangeType, false)
                categoryFragment.isSwitchingTab = false
                return
            }
            2 -> {
                val mineFragment = targetObj as MineFragment
                // Skips a fragment that is not added or is detached, and an index past the end of
                // fragments.
                if (mineFragment.isAdded && !mineFragment.isDetached && focusChangeType < mineFragment.fragments.size) {
                    val item: Fragment = mineFragment.fragments[focusChangeType]
                    if (item is LoadSirFragment && item.isAdded) {
                        item.onTabSelected(false)
                    }
                }
                return
            }
            3 -> {
                val p = NovelPlayerFragment.BASE_POSITION
                val novelPlayerFragment = targetObj as NovelPlayerFragment
                // With no view the fragment's view is gone, so no chapter is selected.
                if (novelPlayerFragment.view != null) {
                    novelPlayerFragment.selectChapter(focusChangeType)
                }
                return
            }
            else -> {
                val g = WaquV2CurrentCatalogPopup.DEFAULT_POSITION
                (targetObj as RecyclerView).scrollToPosition(focusChangeType)
                return
            }
        }
    }
}
