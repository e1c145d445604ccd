/*
 * Provides one touch listener that serves three targets, chosen by kind. For chapter pages, it
 * tells the parent player fragment the user is scrolling, schedules a long-press magnifier, moves
 * or hides that magnifier, and passes other touches to the fragment's tap detector. For the search
 * box, a lift over the end drawable clears the text or opens the keyboard. Any other kind forwards
 * every event to a GestureDetector.
 */
package com.fenlator.mvc.comic.player

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.Utils
import com.fenlator.mvc.search.SearchFragment
import keyboard.KeyboardHelper
import tasks.PendingMagnifyTask
import kotlin.math.abs

// kind 0: chapter page touches, 1: clear icon of the search box, otherwise: forward to a gesture detector
class ComicPlayerTouchListener(private val kind: Int, private val target: Any) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as ComicChapterFragment
                // Two or more pointers hide the magnifier and leave the event unconsumed for the
                // view.
                if (event.pointerCount >= 2) {
                    fragment.hideMagnifier()
                    return false
                } else {
                    // With one pointer, action 0 is a down and 2 is a move. Either one clears the
                    // parent's lastOpenedChapterId before markUserScrolled is called.
                    if (event.action == 0 || event.action == 2) {
                        (fragment.parentFragment as? ComicPlayerFragment)?.let {
                            it.lastOpenedChapterId = null
                            it.markUserScrolled()
                        }
                    }

                    // When controls are disabled, magnifier handling is skipped and events go
                    // straight to the tap detector.
                    if (fragment.isControlsEnabled) {
                        var consumed = false
                        when (event.actionMasked) {
                            0 -> {
                                fragment.pinchStartX = event.x
                                fragment.pinchStartY = event.y
                                fragment.magnifying = false

                                val image = fragment.findImageAt(event.x, event.y, event.rawX, event.rawY)
                                if (image != null) {
                                    // Any earlier pending task is removed first, so a second down
                                    // does not leave two magnifier tasks queued.
                                    fragment.pendingMagnifyTask?.let(fragment.binding.contentView::removeCallbacks)
                                    val task = PendingMagnifyTask(fragment, 6, image)
                                    fragment.pendingMagnifyTask = task
                                    // The magnifier task runs only if it is still posted after the
                                    // system long-press timeout.
                                    fragment.binding.contentView.postDelayed(
                                        task,
                                        ViewConfiguration.getLongPressTimeout().toLong()
                                    )
                                } else {
                                    fragment.hideMagnifier()
                                }
                            }
                            // While magnifying, moves are consumed and the magnifier follows the
                            // image under the finger. A point with no image leaves it unchanged.
                            2 -> if (fragment.magnifying) {
                                consumed = true
                                val image = fragment.findImageAt(event.x, event.y, event.rawX, event.rawY)
                                if (image != null) {
                                    fragment.updateMagnifier(image)
                                }
                            } else {
                                // Moving beyond the touch slop cancels the pending long press
                                val touchSlop = ViewConfiguration.get(fragment.requireContext()).scaledTouchSlop.toFloat()
                                // For example, with a slop of 16 px, a drift from x 100 to 120
                                // drops the pending task, while a drift to 110 keeps it.
                                if (abs(event.x - fragment.pinchStartX) > touchSlop || abs(event.y - fragment.pinchStartY) > touchSlop) {
                                    fragment.pendingMagnifyTask?.let(fragment.binding.contentView::removeCallbacks)
                                    fragment.pendingMagnifyTask = null
                                }
                            }
                            // An up (1) or cancel (3) hides the magnifier. The event is consumed
                            // only if it was magnifying, so a plain tap still reaches the
                            // detector.
                            1, 3 -> {
                                consumed = fragment.magnifying
                                fragment.hideMagnifier()
                            }
                            else -> consumed = fragment.magnifying
                        }
                        if (consumed) {
                            return true
                        }
                    }

                    // The tap detector sees unconsumed events, but false is returned so the view
                    // still handles them too.
                    fragment.tapDetector.onTouchEvent(event)
                    return false
                }
            }
            1 -> {
                val fragment = target as SearchFragment
                // Only a lift (action 1) is examined; everything else is left to the EditText.
                if (event.action != 1) {
                    return false
                } else {
                    val editText = v as EditText
                    // Index 2 of compoundDrawablesRelative is the end drawable.
                    val drawableEnd = editText.compoundDrawablesRelative[2]
                    if (drawableEnd != null && event.rawX >= (editText.right - editText.compoundPaddingEnd)) {
                        val hasText = fragment.hasKeyword
                        editText.text.clear()
                        fragment.updateClearIcon(false)
                        // If there was a keyword, clearing it hides the cursor and resets the
                        // flag. If the box was already empty, the tap opens the soft keyboard when
                        // it is hidden.
                        if (hasText) {
                            editText.isCursorVisible = false
                            fragment.hasKeyword = false
                        } else if (!KeyboardHelper.isSoftInputVisible(fragment.requireActivity())) {
                            val inputMethodManager = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                            inputMethodManager?.toggleSoftInput(0, 0)
                        }
                        editText.requestFocus()
                        return true
                    }
                    return false
                }
            }
            else -> {
                // Every event goes to the detector and is always reported as consumed.
                val detector = target as GestureDetector
                detector.onTouchEvent(event)
                return true
            }
        }
    }
}
