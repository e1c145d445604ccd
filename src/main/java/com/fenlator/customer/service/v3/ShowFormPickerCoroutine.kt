/*
 * Loads the business form definitions and lets the user pick one from a list dialog; a failed load
 * or an empty result shows a toast and stops.
 */
package com.fenlator.customer.service.v3

import com.fenlator.R
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

internal suspend fun CustomerServiceConversationV3Fragment.showFormPickerCoroutine() {
    val definitions = runCatching { viewModel.loadBusinessForms() }.getOrElse {
        Toast.makeText(requireContext(), R.string.customer_service_forms_error, Toast.LENGTH_LONG).show()
        return
    }
    if (definitions.isEmpty()) {
        Toast.makeText(requireContext(), R.string.customer_service_forms_empty, Toast.LENGTH_SHORT).show()
        return
    }
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.customer_service_forms_title)
        .setItems(definitions.map { it.formName }.toTypedArray(), SupportDialogListener(this, definitions, 0))
        .setNegativeButton(R.string.common_cancel, null)
        .show()
}
