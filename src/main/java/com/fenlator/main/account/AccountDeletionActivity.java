/*
 * Runs the first step of account deletion: it shows four option strings in a vertical list, and
 * tapping one opens the matching next screen and closes this one. initView fills the list,
 * attaches the adapter and hands it the click listener, which maps positions 0–3 to the drama,
 * reason, confirm and customize screens. Only position 2 goes straight to confirmation. It passes
 * the account-deletion title string as the "dictValue" extra that the confirm screen submits.
 */
package com.fenlator.main.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;
import com.fenlator.base.v2.BaseActivityV2;
import com.fenlator.databinding.ActivityAccountDeletionBinding;

import java.util.LinkedList;
import java.util.List;

import listener.ItemChildClickListener;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import reason.ReasonListAdapter;

public class AccountDeletionActivity
        extends BaseActivityV2<BaseViewModel, ActivityAccountDeletionBinding> {

    /**
     * Rebuilt in initView. The order of the adds decides which position maps to which screen in
     * the click listener, so reordering them changes navigation.
     */
    private final List<String> item = new LinkedList<>();
    private final ReasonListAdapter deletionReasonAdapter = new ReasonListAdapter();
    private final ItemChildClickListener childClickListener = (adapter, view, position) -> {
        if (position == 0)
            this.startActivity(new Intent(this, DeletionDramaActivity.class));
        if (position == 1)
            this.startActivity(new Intent(this, DeletionReasonActivity.class));
        if (position == 2)
            this.startActivity(new Intent(this, DeletionConfirmActivity.class).putExtra("dictValue", this.getString(R.string.account_deletion)));
        if (position == 3)
            this.startActivity(new Intent(this, DeletionCustomizeActivity.class));
        // Runs for every position, including one that matches no branch, so this screen always
        // closes after a tap.
        finish();
    };

    @Override
    public void createObserver() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDatabind.accountsMenu.setMaxTitle(this.getString(R.string.account_deletion));
        // Cleared first so that a repeated initView does not append a second copy of the four
        // entries.
        item.clear();
        item.add(this.getString(R.string.account_deletion_item_1));
        item.add(this.getString(R.string.account_deletion_item_3));
        item.add(this.getString(R.string.account_deletion_item_4));
        item.add(this.getString(R.string.account_deletion_item_2));
        // The adapter receives the list only after the layout manager and click listener are in
        // place.
        mDatabind.accountList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mDatabind.accountList.setAdapter(deletionReasonAdapter);
        deletionReasonAdapter.onItemChildClickListener = childClickListener;
        deletionReasonAdapter.setItems(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
