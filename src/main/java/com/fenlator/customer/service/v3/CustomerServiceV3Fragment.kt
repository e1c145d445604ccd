package com.fenlator.customer.service.v3

import androidx.fragment.app.Fragment

/**
 * A customer-service page that asks the user to confirm a step in a dialog; the dialog's confirm
 * button closes the dialog and then calls [onDialogConfirmed], which runs that step.
 */
abstract class CustomerServiceV3Fragment : Fragment() {
    abstract fun onDialogConfirmed()
}
