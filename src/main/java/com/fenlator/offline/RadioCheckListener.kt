package com.fenlator.offline

import android.widget.RadioGroup

class RadioCheckListener(
    private val owner: OfflineCacheFragment
) : RadioGroup.OnCheckedChangeListener {

    /**
     * Any unlisted id sets businessTypeFilter to null. updateSummary runs after every change.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Maps the checked radio button id to a filter mode
        owner.businessTypeFilter = when (checkedId) {
            2131363668 -> 3
            2131363670 -> 2
            2131363669 -> 1
            else -> null
        }
        owner.updateSummary()
    }
}
