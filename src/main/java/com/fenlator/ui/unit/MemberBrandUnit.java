/*
 * Membership banner bound to a MemberData: refresh hides it when there is no data, and otherwise
 * fills the tips, time and action texts by identity and records in brandType which tier a click
 * should open. A click on any of the three bound views goes through authManager, which runs the
 * member flow once the user is logged in, tagged vip or svip.
 */
package com.fenlator.ui.unit;

import androidx.core.content.ContextCompat;

import app.text.TextStyler;

import U4.BindingUnitBase;
import U4.MemberLoginCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenlator.databinding.UnitMemberBrandBinding;
import com.fenlator.mvc.account.auth.AuthGate;

import login.MemberData;

public class MemberBrandUnit extends BindingUnitBase<UnitMemberBrandBinding, MemberData> implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    // 0 跳转 vip，其余跳转 svip
    public int brandType = 1;
    /**
     * Must be assigned before the first click, since onClick calls it without a check.
     */
    public AuthGate authManager;


    public MemberBrandUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void refresh() {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Identities other than 0 to 3 change no text and keep the previous brandType, which
        // starts at 1.
        switch (data.getIdentity()) {
            case 0:
            case 1:
                brandType = 0;
                binding.unitMarkTips.setText(2131953263);
                binding.unitMarkTime.setText(2131951744);
                binding.unitClickText.setText(2131952633);
                break;
            case 2:
                brandType = 1;
                binding.unitMarkTips.setText(2131952334);
                TextStyler.highlight(binding.unitMarkTips, "VIP", ContextCompat.getColor(getContext(), 2131100783));
                // Puts the data's validity time into a format string resource; identity 3 uses the
                // svip time instead.
                binding.unitMarkTime.setText(getContext().getString(2131952929, data.getValidTime()));
                binding.unitClickText.setText(2131953918);
                TextStyler.highlight(binding.unitClickText, "SVIP", ContextCompat.getColor(getContext(), 2131100781));
                break;
            case 3:
                brandType = 1;
                binding.unitMarkTips.setText(2131952333);
                TextStyler.highlight(binding.unitMarkTips, "SVIP", ContextCompat.getColor(getContext(), 2131100781));
                binding.unitMarkTime.setText(getContext().getString(2131952929, data.getSvipValidTime()));
                binding.unitClickText.setText(2131953656);
                break;
        }
        // Listeners are attached only on the non-null path, so the banner takes no clicks before
        // its first data arrives.
        binding.unitClick.setOnClickListener(this);
        binding.unitClickText.setOnClickListener(this);
        binding.unitMark.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.equals(binding.unitClick) || v.equals(binding.unitClickText) || v.equals(binding.unitMark)) {
            // Any brandType other than 0 counts as svip, so identity 2 sends the tag
            // mine:member:svip.
            String type = brandType == 0 ? "vip" : "svip";
            authManager.runWhenLoggedIn(host, "mine:member:" + type, new MemberLoginCallback(this, type));
        }
    }

}
