/*
 * Reports the dismissal of one dialog to its DialogHost by calling the static
 * DialogHost.onDialogDismissed with the host and the dialog captured at construction.
 */
package com.fenlator.customer.service.v3;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogHost host;
    public final Dialog dialog;

    public DismissListener(DialogHost dialogHost, Dialog dialog) {
        this.host = dialogHost;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogHost.onDialogDismissed(host, dialog);
    }
}
