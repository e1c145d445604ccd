package com.fenlator.customer.service.v3;

/** A sheet whose radio group picks one option (the recovery sheet's verification method). */
public interface OptionPicker {
    /** The option with view id [checkedId] was checked; -1 when the group was cleared. */
    void onOptionChecked(int checkedId);

    static void onOptionChecked(OptionPicker picker, int checkedId) {
        picker.onOptionChecked(checkedId);
    }
}
