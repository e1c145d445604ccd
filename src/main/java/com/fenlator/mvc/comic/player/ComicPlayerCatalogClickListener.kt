/*
 * Handles two taps on the comic player. Mode 0 lowers the auto-scroll speed by one step. Any other
 * mode opens a chapter catalog dialog built from the view model's current state snapshot. The
 * dialog has a row of four equal-width buttons above a RecyclerView of chapters. The toggles, the
 * adapter and the list share state through Kotlin Ref holders, because the toggles are built
 * before the adapter and list exist and must reach them later. After the dialog is shown, the
 * adapter receives it and a runnable is posted to the list.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DispatchRunnable
import com.fenlator.ai.companion.DialogConfirmListener
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import com.blankj.utilcode.util.ToastUtils

internal class ComicPlayerCatalogClickListener(
    private val fragment: ComicPlayerFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // No lower bound is checked here, so a stored speed of 1 is passed on as 0.
                val autoScrollSpeed =
                    fragment.readerSettings.autoScrollSpeed - 1
                fragment.setAutoScrollSpeed(autoScrollSpeed)
            }

            else -> {
                val value =
                    fragment.viewModel.stateFlow.value
                // With no chapters there is nothing to list, so only a toast is shown and no
                // dialog opens.
                if (value.chapters.isEmpty()) {
                    ToastUtils.showShort(
                        fragment.getString(
                            R.string.comic_error_detail_empty
                        )
                    )
                } else {
                    // A negative index, such as -1, becomes 0, so the adapter is never given a
                    // position below zero.
                    val currentChapterIndex = value.currentChapterIndex.coerceAtLeast(0)
                    // These holders are shared with the toggles built below. reversed starts
                    // false, so the first list is unreversed. cachedOnly starts from the
                    // fragment's preferOffline flag.
                    val reversed =
                        Ref.BooleanRef()
                    val cachedOnly =
                        Ref.BooleanRef()
                    cachedOnly.element = fragment.preferOffline
                    // These refs start empty and are filled in further down. The toggles created
                    // before that point can see the adapter and list only through them.
                    val catalogAdapter =
                        Ref.ObjectRef<ComicPlayerFragment.CatalogAdapter?>()
                    val recyclerViewRef =
                        Ref.ObjectRef<RecyclerView?>()
                    val orderButton =
                        Ref.ObjectRef<TextView?>()
                    val cachedButton =
                        Ref.ObjectRef<TextView?>()
                    orderButton.element =
                        fragment.createActionTextView(
                            ReverseOrderToggle(
                                fragment,
                                value,
                                reversed,
                                cachedOnly,
                                orderButton,
                                catalogAdapter,
                                recyclerViewRef
                            ),
                            fragment.getString(
                                R.string.comic_catalog_reverse_order
                            )
                        )
                    // The setup action receives the adapter and list refs while both still hold
                    // null.
                    val setupButton =
                        fragment.createActionTextView(
                            CatalogSetupAction(catalogAdapter, recyclerViewRef),
                            fragment.getString(
                                R.string.comic_catalog_setup
                            )
                        )
                    // The chip text shows which filter is active when the dialog opens.
                    val string: String
                    if (cachedOnly.element) {
                        string = fragment.getString(R.string.comic_catalog_cached_only_chip)
                    } else {
                        string =
                            fragment.getString(R.string.comic_catalog_cache_first_chip)
                    }
                    val cachedOnlyButton =
                        fragment.createActionTextView(
                            CachedOnlyToggle(
                                fragment,
                                value,
                                cachedOnly,
                                reversed,
                                cachedButton,
                                catalogAdapter,
                                recyclerViewRef
                            ),
                            string
                        )
                    // Stored in the ref so CachedOnlyToggle, which was given this ref before the
                    // button existed, can reach its own button.
                    cachedButton.element = cachedOnlyButton
                    // When preferOffline is set, cachedOnly is already true and this toggle is
                    // disabled and dimmed to 55% opacity. Otherwise it stays fully opaque and
                    // tappable.
                    cachedOnlyButton.isEnabled = !fragment.preferOffline
                    val cachedButtonView = cachedButton.element!!
                    cachedButtonView.alpha = if (cachedButtonView.isEnabled) 1.0f else 0.55f
                    val continueButton =
                        fragment.createActionTextView(
                            ContinueReadingAction(
                                fragment
                            ),
                            fragment.getString(
                                R.string.comic_continue_reading
                            )
                        )
                    // Chapter ids are computed once here from the initial flags. Later changes go
                    // through the toggles, which hold the same flag refs and the adapter ref.
                    val chapterIds =
                        ComicPlayerFragment.collectChapterIds(
                            value,
                            reversed.element,
                            cachedOnly.element,
                            fragment
                        )
                    val onReloadChapter = ConfirmChapterDialogAction(fragment)
                    val onChapterClick = ChapterIndexSelectAction(fragment)
                    // The adapter takes the progress, content cache and offline cache maps
                    // straight from the state snapshot, plus separate actions for reloading a
                    // chapter and for picking one.
                    catalogAdapter.element = fragment.CatalogAdapter(
                        value.chapters,
                        chapterIds,
                        currentChapterIndex,
                        value.chapterImageProgress,
                        value.contentCache,
                        value.chapterOfflineCache,
                        onReloadChapter,
                        onChapterClick
                    )
                    val recyclerView = RecyclerView(fragment.requireContext())
                    recyclerView.setLayoutManager(
                        LinearLayoutManager(
                            fragment.requireContext()
                        )
                    )
                    recyclerView.adapter = catalogAdapter.element
                    // Mode 1 is View.OVER_SCROLL_IF_CONTENT_SCROLLS, so the overscroll effect
                    // appears only when the list is longer than its box.
                    recyclerView.setOverScrollMode(1)
                    recyclerView.setPadding(
                        0,
                        fragment.dpToPx(6),
                        0,
                        fragment.dpToPx(6)
                    )
                    // The list is published through the ref only here, so actions created above
                    // see null until this line runs.
                    recyclerViewRef.element = recyclerView
                    val linearLayout =
                        LinearLayout(fragment.requireContext())
                    // Orientation 1 stacks the button row above the list. The row itself is
                    // horizontal (0), with its children centred vertically (gravity 16).
                    linearLayout.orientation = 1
                    val linearLayout2 = LinearLayout(
                        fragment.requireContext()
                    )
                    linearLayout2.orientation = 0
                    linearLayout2.gravity = 16
                    linearLayout2.setPadding(
                        fragment.dpToPx(24),
                        fragment.dpToPx(8),
                        fragment.dpToPx(24),
                        fragment.dpToPx(2)
                    )
                    // Each of the four buttons gets width 0 and weight 1, so they split the row
                    // evenly at 42dp high. All but the first add a 12dp left gap.
                    linearLayout2.addView(
                        orderButton.element,
                        LinearLayout.LayoutParams(
                            0,
                            fragment.dpToPx(42),
                            1.0f
                        )
                    )
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            fragment.dpToPx(42),
                            1.0f
                        )
                    layoutParams.leftMargin = fragment.dpToPx(12)
                    linearLayout2.addView(setupButton, layoutParams)
                    val layoutParams2 =
                        LinearLayout.LayoutParams(
                            0,
                            fragment.dpToPx(42),
                            1.0f
                        )
                    layoutParams2.leftMargin = fragment.dpToPx(12)
                    linearLayout2.addView(cachedButton.element, layoutParams2)
                    val layoutParams3 =
                        LinearLayout.LayoutParams(
                            0,
                            fragment.dpToPx(42),
                            1.0f
                        )
                    layoutParams3.leftMargin = fragment.dpToPx(12)
                    linearLayout2.addView(continueButton, layoutParams3)
                    linearLayout.addView(
                        linearLayout2,
                        LinearLayout.LayoutParams(-1, -2)
                    )
                    val catalogList = recyclerViewRef.element
                    // The list takes 58% of the screen height, capped at 560dp.
                    val heightPixels =
                        (linearLayout.getResources()
                            .getDisplayMetrics().heightPixels * 0.58f).roundToInt()
                    // For a screen 2400px tall, 58% is 1392px. At density 3, 560dp is 1680px, so
                    // the smaller value, 1392px, becomes the list height.
                    val min = Math.min(
                        heightPixels, fragment.dpToPx(560)
                    )
                    linearLayout.addView(
                        catalogList,
                        LinearLayout.LayoutParams(-1, min)
                    )
                    val builder = AlertDialog.Builder(
                        fragment.requireContext()
                    )
                    // Falls back to a default title when the state has no detail or no business
                    // name. The title also includes the chapter count.
                    val businessName = value.detail?.businessName
                        ?: fragment.getString(
                            R.string.comic_catalog_default_title
                        )
                    // The neutral button hands reload handling to DialogConfirmListener in mode 1.
                    // The negative button has no listener, so it only closes the dialog.
                    val dialog = builder.setTitle(
                        fragment.getString(
                            R.string.comic_catalog_dialog_title,
                            businessName,
                            value.chapters.size
                        )
                    )
                        .setView(linearLayout)
                        .setNeutralButton(
                            R.string.comic_player_reload_chapter,
                            DialogConfirmListener(
                                1,
                                fragment
                            )
                        )
                        .setNegativeButton(
                            R.string.alibauth_cancel,
                            null
                        )
                        .show()
                    // The dialog exists only after show() returns, so the adapter, which was built
                    // earlier, receives it here.
                    catalogAdapter.element!!.dialog = dialog
                    // post defers the runnable until after this click returns and the dialog is on
                    // screen. The runnable gets the adapter ref, the list ref and mode 6.
                    recyclerViewRef.element!!
                        .post(
                            DispatchRunnable(
                                catalogAdapter,
                                6,
                                recyclerViewRef
                            )
                        )
                }
            }
        }
    }
}
