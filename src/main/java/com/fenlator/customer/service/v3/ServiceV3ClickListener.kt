/*
 * Handles three toolbar-style clicks in the conversation fragment, chosen by action: 0 opens the
 * history screen, 1 builds and shows the satisfaction rating dialog, and any other value performs
 * a back press. The rating dialog is built in code; its star buttons, confirm listener and color
 * listener all share one Ref.IntRef score, so star taps change what RatingDialogConfirmListener
 * later submits. Every field starts from the current satisfaction in the view model's UI state
 * when one exists.
 */
package com.fenlator.customer.service.v3

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import listeners.IndexedClickListener

class ServiceV3ClickListener(private val owner: CustomerServiceConversationV3Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val activity = owner.requireActivity() as CustomerServiceV3Activity
                // The current session is cleared before the history fragment replaces the
                // container.
                CustomerServiceV3Session.setCurrent(null)
                // Added to the back stack under "history", so back returns to this screen instead
                // of closing the activity.
                activity.supportFragmentManager.beginTransaction()
                    .replace(2131362408, CustomerServiceHistoryV3Fragment())
                    .addToBackStack("history")
                    .commit()
                return
            }
            1 -> {
                // Satisfaction rating dialog: a row of five star buttons, a "resolved" checkbox and a comment field.
                val density = owner.resources.displayMetrics.density
                val padding = (20 * density).toInt()
                val container = LinearLayout(owner.requireContext())
                container.orientation = LinearLayout.VERTICAL
                container.setPadding(padding, 0, padding, 0)
                // A mutable holder so the star click listeners and the confirm listener read and
                // write the same score.
                val selectedScore = Ref.IntRef()
                val satisfaction = owner.viewModel.uiState.value.satisfaction
                // The stored score is clamped to 1..5, e.g. 7 becomes 5 and 0 becomes 1; with no
                // rating yet it starts at 5.
                selectedScore.element = if (satisfaction != null) satisfaction.score.coerceIn(1, 5) else 5
                val starButtons = ArrayList<ImageButton>()
                val starRow = LinearLayout(owner.requireContext())
                starRow.orientation = LinearLayout.HORIZONTAL
                starRow.gravity = Gravity.CENTER
                // -1 is MATCH_PARENT, so the star row fills the width at a fixed 52dp height.
                val rowParams = LinearLayout.LayoutParams(-1, (52 * density).toInt())
                val starPadding = (6 * density).toInt()
                rowParams.bottomMargin = starPadding
                starRow.layoutParams = rowParams
                var index = 0
                while (index < 5) {
                    // Stars are numbered from 1 to 5.
                    index++
                    val star = ImageButton(owner.requireContext(), null, android.R.attr.borderlessButtonStyle)
                    val size = (44 * density).toInt()
                    val starParams = LinearLayout.LayoutParams(size, size)
                    val margin = (2 * density).toInt()
                    starParams.marginStart = margin
                    starParams.marginEnd = margin
                    star.layoutParams = starParams
                    star.setPadding(starPadding, starPadding, starPadding, starPadding)
                    star.contentDescription = owner.getString(2131952217, index)
                    // Each listener gets the shared score, the full button list (filled as the
                    // loop runs) and this star's number.
                    star.setOnClickListener(IndexedClickListener(selectedScore, starButtons, index, 3))
                    starButtons.add(star)
                    starRow.addView(star)
                }
                // Paints the initial star state once all five buttons exist, since the loop alone
                // sets none.
                CustomerServiceConversationV3Fragment.updateStars(starButtons, selectedScore)
                val resolvedBox = CheckBox(owner.requireContext())
                resolvedBox.setText(2131952216)
                val currentRating = owner.viewModel.uiState.value.satisfaction
                // Defaults to checked when no rating exists yet.
                resolvedBox.isChecked = currentRating?.resolved ?: true
                // The checked state is listed first; the empty state set matches every other
                // state, so it acts as the unchecked color.
                resolvedBox.buttonTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), IntArray(0)),
                    intArrayOf(
                        ContextCompat.getColor(owner.requireContext(), 2131099955),
                        ContextCompat.getColor(owner.requireContext(), 2131099961)
                    )
                )
                val commentField = EditText(owner.requireContext())
                commentField.hint = owner.getString(2131952215)
                commentField.inputType = 131073
                commentField.maxLines = 4
                val comment: String? = owner.viewModel.uiState.value.satisfaction?.comment
                commentField.setText(comment ?: "")
                container.addView(starRow)
                container.addView(resolvedBox)
                container.addView(commentField)
                val builder = AlertDialog.Builder(owner.requireContext())
                builder.setTitle(2131952220)
                // The negative button has no listener, so it only dismisses the dialog without
                // submitting.
                val dialog = builder.setView(container).setNegativeButton(2131952140, null)
                    .setPositiveButton(2131952218, RatingDialogConfirmListener(owner, selectedScore, resolvedBox, commentField)).create()
                // Set before show so it fires when the dialog appears and the buttons exist.
                dialog.setOnShowListener(DialogButtonColorListener(owner, dialog))
                dialog.show()
                return
            }
        }
        // Any action other than 0 or 1 triggers the activity's back navigation.
        owner.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
