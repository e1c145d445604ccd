/*
 * Shows a bottom selection sheet whose section is chosen by selectType. 1000000 shows three sex
 * buttons tagged 0 to 2, 1000001 a calendar prefilled from setInitialCalendarValue with a submit
 * button, and 1000002 modify and delete buttons tagged 0 and 1. Each handled click reports to the
 * OnSimpleInputListener and closes the sheet.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlator.base.v2.BaseActivityV2;
import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.databinding.PopupSimpleSelectBinding;

import listener.OnSimpleInputListener;

/**
 * 简单选择弹窗。
 */
@SuppressLint("ViewConstructor")
public class SimpleSelectPopup extends BaseBottomPopup<PopupSimpleSelectBinding, Object> {
    public final int selectType;
    /**
     * Read once in onPopupContentReady, so it must be set before the content is ready.
     */
    public String initialCalendarValue;
    public OnSimpleInputListener selectListener;

    public SimpleSelectPopup(BaseActivityV2 context, int selectType) {
        super(context);
        this.selectType = selectType;
    }

    @Override
    public final void onClick(View v) {
        // Calendar submit always reports 1000001 with the calendar value; other buttons report
        // selectType with their tag. Any click then closes the popup, and dismiss() adds -1/-2.
        if (selectListener != null) {
            if (v.equals(binding.calendarSubmit)) {
                selectListener.onPopupResult(this, 1000001, 0, v, binding.calendarDate.getValue());
            } else {
                selectListener.onPopupResult(this, selectType, 0, v, v.getTag());
            }
        }
        dismiss();
    }

    @Override
    public final void initPopupContent() {

    }

    @Override
    public final void onPopupContentReady() {
        // Only the section matching selectType is shown and wired, and the tags set here are the
        // values onClick reports.
        if (selectType == 1000000) {
            binding.showSex.setVisibility(View.VISIBLE);
            binding.sexMale.setTag(0);
            binding.sexMale.setOnClickListener(this);
            binding.sexGirl.setTag(1);
            binding.sexGirl.setOnClickListener(this);
            binding.sexSecret.setTag(2);
            binding.sexSecret.setOnClickListener(this);
        }
        if (selectType == 1000001) {
            binding.showCalendar.setVisibility(View.VISIBLE);
            binding.calendarDate.setValue(initialCalendarValue);
            binding.calendarSubmit.setOnClickListener(this);
        }
        if (selectType == 1000002) {
            binding.showFavorites.setVisibility(View.VISIBLE);
            binding.favoritesModify.setTag(0);
            binding.favoritesModify.setOnClickListener(this);
            binding.favoritesDelete.setTag(1);
            binding.favoritesDelete.setOnClickListener(this);
            LinearLayout favoritesModify = binding.favoritesModify;
            int modifyUiMode = getResources().getConfiguration().uiMode;
            LinearLayout favoritesDelete = binding.favoritesDelete;
            int deleteUiMode = getResources().getConfiguration().uiMode;
        }
    }

    @Override
    public final void dismiss() {
        // The close report is sent after super.dismiss, so any selection report from onClick comes
        // first.
        super.dismiss();
        if (selectListener != null) {
            selectListener.onPopupResult(this, -1, -2, null, null);
        }
    }

    public void setOnSimpleInputListener(OnSimpleInputListener inputListener) {
        this.selectListener = inputListener;
    }

    public void setInitialCalendarValue(String calendarValue) {
        this.initialCalendarValue = calendarValue;
    }
}
