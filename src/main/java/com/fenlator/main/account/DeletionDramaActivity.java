/*
 * Offers two ways forward from the first deletion option: contacting support, or going on to
 * confirmation. Tapping the support view opens whatever screen SupportActivityResolver returns,
 * tagged with an entry scene and a source page. Tapping confirm opens DeletionConfirmActivity with
 * the first option's text as "dictValue". Either tap finishes this screen.
 */
package com.fenlator.main.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenlator.R;
import com.fenlator.base.v2.BaseActivityV2;
import com.fenlator.customer.service.v3.SupportActivityResolver;
import com.fenlator.databinding.ActivityDeletionDramaBinding;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public class DeletionDramaActivity
        extends BaseActivityV2<BaseViewModel, ActivityDeletionDramaBinding> implements View.OnClickListener {

    @Override
    public void createObserver() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDatabind.accountMenu.setMaxTitle(this.getString(R.string.account_deletion));
        mDatabind.accountDrama.setOnClickListener(this);
        mDatabind.accountConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mDatabind.accountDrama)) {
            // The target class is chosen at run time by the resolver. The two extras tell the
            // opened screen which scene and page the user came from.
            this.startActivity(new Intent(this, SupportActivityResolver.resolveTargetActivity())
                    .putExtra("entryScene", "ACCOUNT_HELP")
                    .putExtra("sourcePage", "ACCOUNT_DELETION_MISSING_WORK"));
            this.finish();
        }
        if (v.equals(mDatabind.accountConfirm)) {
            // Passes the same string as the first entry in AccountDeletionActivity's list, so the
            // submitted reason matches the option chosen there.
            this.startActivity(new Intent(this, DeletionConfirmActivity.class).putExtra("dictValue", this.getString(R.string.account_deletion_item_1)));
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
