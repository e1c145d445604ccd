/*
 * Loads orders through the view model and lets the user pick one to send as an order card. A load
 * failure shows a long toast, and an empty list shows a short toast. Otherwise each order becomes
 * a labelled row in a dialog. A tap on a row goes to OrderPickerClickListener kind 0, which uses
 * the tapped index to find the matching order in this same list.
 */
package com.fenlator.customer.service.v3

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.fenlator.R

internal suspend fun CustomerServiceConversationV3Fragment.showOrderPicker() {
    runCatching { viewModel.loadMyOrders() }
        .onSuccess { orders ->
            if (orders.isEmpty()) {
                Toast.makeText(requireContext(), R.string.customer_order_card_empty, Toast.LENGTH_SHORT).show()
                // onSuccess is inline, so this return leaves showOrderPicker itself and no dialog
                // is built.
                return
            }
            // The labels keep the same order as the orders, so the tapped row index picks the
            // matching order.
            val labels = orders.map {
                getString(
                    R.string.customer_order_card_option,
                    it.title,
                    "${it.orderNoMasked} · ${it.statusLabel}",
                    it.amount
                )
            }.toTypedArray()
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.customer_order_card_picker_title)
                .setItems(labels, OrderPickerClickListener(this, orders, 0))
                .setNegativeButton(R.string.common_cancel, null)
                .show()
        }
        .onFailure {
            Toast.makeText(requireContext(), R.string.customer_order_card_load_failed, Toast.LENGTH_LONG).show()
        }
}
