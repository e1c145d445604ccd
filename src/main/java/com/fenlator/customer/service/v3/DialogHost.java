package com.fenlator.customer.service.v3;

import android.app.Dialog;

/** Owns a dialog and forgets it once it is dismissed (the customer-service entry controller's invite). */
public interface DialogHost {
    void onDialogDismissed(Dialog dialog);

    /** Tells [host] that its [dialog] was dismissed. */
    static void onDialogDismissed(DialogHost host, Dialog dialog) {
        host.onDialogDismissed(dialog);
    }
}
