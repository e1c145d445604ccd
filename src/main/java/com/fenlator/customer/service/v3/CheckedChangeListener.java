/*
 * Forwards radio group selection changes to OptionPicker.onOptionChecked, passing the picker given
 * at construction and the checked button id.
 */
package com.fenlator.customer.service.v3;

import android.widget.RadioGroup;

public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final OptionPicker owner;

    public CheckedChangeListener(OptionPicker optionPicker) {
        super();
        this.owner = optionPicker;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int n) {
        OptionPicker.onOptionChecked(owner, n);
    }
}
