/*
 * Submits the rating dialog's values when confirmed, reading the star score, resolved checkbox and
 * comment at click time rather than when the listener is built.
 */
package com.fenlator.customer.service.v3

import android.content.DialogInterface
import android.text.Editable
import android.widget.CheckBox
import android.widget.EditText
import kotlin.jvm.internal.Ref

class RatingDialogConfirmListener(private val owner: CustomerServiceConversationV3Fragment, private val selectedScore: Ref.IntRef, private val resolvedBox: CheckBox, private val commentField: EditText) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        val a: CustomerServiceV3ViewModel = owner.viewModel
        val element: Int = selectedScore.element
        val isChecked: Boolean = resolvedBox.isChecked
        val text: Editable? = commentField.text
        // A null editor text becomes an empty string, so the comment passed on is never null.
        a.submitRating(element, text?.toString().orEmpty(), isChecked)
    }
}
