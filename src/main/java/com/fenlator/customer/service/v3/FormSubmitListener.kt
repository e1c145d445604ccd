/*
 * Checks a form dialog's answers when its confirm button is clicked. If every required field is
 * filled, it sends them to the view model and closes the dialog; otherwise it shows a toast naming
 * the first empty required field and leaves the dialog open.
 */
package com.fenlator.customer.service.v3

import com.fenlator.R
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

class FormSubmitListener(val dialog: AlertDialog, val fragment: CustomerServiceConversationV3Fragment, val form: CustomerServiceFormDefinition, val answers: LinkedHashMap<String, View>, val attachments: List<CustomerServiceOrderOption>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val submitAnswers = linkedMapOf<String, Any?>()
        // firstOrNull stops at the first missing field, so submitAnswers is complete only when no
        // field is missing, which is the one case in which it is sent.
        val missingField = form.fields.firstOrNull { field ->
            val value = fragment.readFormFieldValue(field, answers[field.key], attachments)
            // Null values, blank strings and empty lists are left out of the submitted map.
            if (value != null && !(value is String && value.isBlank()) && !(value is List<*> && value.isEmpty())) {
                submitAnswers[field.key] = value
            }
            if (!field.required) return@firstOrNull false
            // A required attachment field is judged by the fragment's picked-URI map for its key,
            // not by the value read from its view.
            when (field.type) {
                "ATTACHMENT" -> fragment.formAttachmentUris[field.key].isNullOrEmpty()
                else -> value == null || value == "" || value is List<*> && value.isEmpty()
            }
        }
        if (missingField != null) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.customer_service_form_required, missingField.label), Toast.LENGTH_SHORT).show()
            return
        }
        fragment.viewModel.submitForm(
            form,
            submitAnswers,
            fragment.formAttachmentUris.toMap(),
        )
        dialog.dismiss()
    }
}
