/*
 * Builds and shows a dialog for filling in one business form. It first fetches the user's orders
 * when an order field needs them, then adds a label and one input view per field, keeping the
 * views by field key in field order. It also resets the fragment's attachment maps, which the
 * picker buttons and the submit check share. The confirm button is wired only after the dialog
 * shows, to FormSubmitListener, which reads those views and decides whether the dialog closes.
 */
package com.fenlator.customer.service.v3

import com.fenlator.R
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

internal suspend fun CustomerServiceConversationV3Fragment.showFormEditorCoroutine(form: CustomerServiceFormDefinition) {
    // 仅当表单包含 ORDER_SELECT 字段且可使用订单卡片时才加载订单列表，加载失败时按空列表处理。
    val orderList = if (form.fields.any { it.type == "ORDER_SELECT" }) {
        val bootstrap = viewModel.state.value.bootstrap
        if (bootstrap?.capabilities?.canUseOrderCard == true) {
            runCatching { viewModel.loadMyOrders() }.getOrElse { emptyList() }
        } else {
            emptyList()
        }
    } else {
        emptyList()
    }

    // 16 dp in pixels: at density 2.0, pad is 32, the top padding pad / 2 is 16, and a label's
    // bottom padding pad / 3 is 10 by integer division.
    val pad = (16 * resources.displayMetrics.density).toInt()
    val container = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(pad, pad / 2, pad, pad)
    }
    // The description row is added only when the description is non-null and not blank.
    form.description?.takeIf { it.isNotBlank() }?.let { desc ->
        container.addView(TextView(requireContext()).apply {
            text = desc
            setTextColor(ContextCompat.getColor(requireContext(), R.color.app_text_secondary))
            setPadding(0, 0, 0, pad)
        })
    }

    val inputViews = linkedMapOf<String, View>()
    // Cleared before building, so URIs or buttons left from a previously opened form cannot
    // satisfy a required ATTACHMENT check on this one.
    formAttachmentUris.clear()
    formAttachmentButtons.clear()
    form.fields.forEach { field ->
        container.addView(TextView(requireContext()).apply {
            text = if (field.required) "${field.label} *" else field.label
            setTextColor(ContextCompat.getColor(requireContext(), R.color.app_text_primary))
            setPadding(0, pad / 2, 0, pad / 3)
        })
        val input: View = when (field.type) {
            "SINGLE_SELECT" -> Spinner(requireContext()).apply {
                // Position 0 is the unselected placeholder, so option i sits at position i + 1.
                adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    listOf(getString(R.string.customer_service_form_unselected)) + field.options,
                )
            }
            "MULTI_SELECT" -> LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                field.options.forEach { option ->
                    addView(CheckBox(requireContext()).apply { text = option })
                }
            }
            "ORDER_SELECT" -> Spinner(requireContext()).apply {
                // The same placeholder offset applies: the order at index i of orderList is at
                // position i + 1, and with no orders only the placeholder is shown.
                val options = listOf(getString(R.string.customer_service_form_unselected)) +
                    orderList.map { order -> "${order.title} · ${order.orderNoMasked}" }
                adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, options)
            }
            "DATE" -> EditText(requireContext()).apply {
                hint = "YYYY-MM-DD"
                // Not focusable, so a tap runs the click listener and opens the date picker
                // instead of the keyboard.
                isFocusable = false
                setOnClickListener { showDatePicker(this) }
            }
            "ATTACHMENT" -> Button(requireContext()).apply {
                text = getString(R.string.customer_service_form_attachment_pick)
                isAllCaps = false
                setOnClickListener { pickFormAttachments(field) }
                // Stored by field key in the fragment's shared map, which was emptied above.
                formAttachmentButtons[field.key] = this
            }
            else -> EditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // A length filter is added only when maxLength is set.
                field.maxLength?.let { filters = arrayOf(InputFilter.LengthFilter(it)) }
                maxLines = 4
            }
        }
        // A repeated field key would replace the earlier view in this map, while both views stay
        // in the layout.
        inputViews[field.key] = input
        container.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    val scrollView = ScrollView(requireContext()).apply { addView(container) }
    val alertDialog = AlertDialog.Builder(requireContext())
        .setTitle(form.formName)
        .setView(scrollView)
        .setNegativeButton(R.string.common_cancel, null)
        .setPositiveButton(R.string.customer_service_form_submit, null)
        .create()
    alertDialog.setOnShowListener {
        // getButton returns the button only after the dialog is shown, which is why the listener
        // is attached here.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(FormSubmitListener(alertDialog, this, form, inputViews, orderList))
    }
    alertDialog.show()
}
