/*
 * Wires the positive button of an AlertDialog once the dialog is shown, handing the fragment, the
 * Formation, the selection map and the option list to a PositiveButtonClickListener. The button is
 * looked up in onShow rather than earlier because getButton only returns a view after the dialog
 * has been shown.
 */
package com.fenlator.customer.service.v3;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedHashMap;
import java.util.List;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Formation presenter;
    public final CustomerServiceConversationV3Fragment repository;
    public final LinkedHashMap selections;
    public final List options;

    public DialogShowListener(AlertDialog alertDialog, CustomerServiceConversationV3Fragment customerServiceConversationV3Fragment, Formation formation, LinkedHashMap linkedHashMap, List list) {
        this.dialog = alertDialog;
        this.presenter = formation;
        this.repository = customerServiceConversationV3Fragment;
        this.selections = linkedHashMap;
        this.options = list;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE; replacing the click listener on its view means
        // the dialog does not dismiss by itself when that button is tapped.
        View view = alertDialog.getButton(-1);
        LinkedHashMap linkedHashMap = selections;
        List list = options;
        Formation formation = presenter;
        CustomerServiceConversationV3Fragment customerServiceConversationV3Fragment = repository;
        view.setOnClickListener(new PositiveButtonClickListener(alertDialog, customerServiceConversationV3Fragment, formation, linkedHashMap, list));
    }
}
