package com.fenlator.customer.service.v3

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The form dialog's submit button: checks the required fields and submits the form
 * ([FormSubmitListener]); [form] is a [CustomerServiceFormDefinition], [inputs] its input views by
 * field key and [orderOptions] the orders the order fields offer.
 */
@Suppress("UNCHECKED_CAST")
class PositiveButtonClickListener(
    dialog: AlertDialog,
    fragment: CustomerServiceConversationV3Fragment,
    form: Formation,
    inputs: LinkedHashMap<*, *>,
    orderOptions: List<*>,
) : View.OnClickListener by FormSubmitListener(
    dialog,
    fragment,
    form as CustomerServiceFormDefinition,
    inputs as LinkedHashMap<String, View>,
    orderOptions as List<CustomerServiceOrderOption>,
)
