/*
 * Lists four fixed deletion reasons. Tapping one sends its text as "dictValue" to
 * DeletionConfirmActivity and closes this screen. initView fills the list, sets a vertical layout
 * and the adapter, attaches the click listener, and then hands over the items.
 */
package com.fenlator.main.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;
import com.fenlator.base.v2.BaseActivityV2;
import com.fenlator.databinding.ActivityDeletionReasonBinding;

import java.util.LinkedList;
import java.util.List;

import listener.ItemChildClickListener;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import reason.ReasonListAdapter;

public class DeletionReasonActivity
        extends BaseActivityV2<BaseViewModel, ActivityDeletionReasonBinding> {

    private final List<String> item = new LinkedList<>();
    private final ReasonListAdapter deletionReasonAdapter = new ReasonListAdapter();
    /**
     * Reads the reason from the adapter's own items at the tapped position, so the submitted value
     * is exactly the text shown in that row.
     */
    private final ItemChildClickListener childClickListener = (adapter, view, position) -> {
        // Example: tapping the third row sends the account_deletion_m_item3 string.
        startActivity(new Intent(this, DeletionConfirmActivity.class).putExtra("dictValue", deletionReasonAdapter.items.get(position)));
        finish();
    };

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void createObserver() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDatabind.deletionMenu.setMaxTitle(this.getString(R.string.account_deletion));
        // Clearing first keeps a second initView from doubling the four entries.
        item.clear();
        item.add(this.getString(R.string.account_deletion_m_item1));
        item.add(this.getString(R.string.account_deletion_m_item2));
        item.add(this.getString(R.string.account_deletion_m_item3));
        item.add(this.getString(R.string.account_deletion_m_item4));
        mDatabind.deletionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mDatabind.deletionList.setAdapter(deletionReasonAdapter);
        deletionReasonAdapter.onItemChildClickListener = childClickListener;
        // The adapter's positions 0–3 follow the order of the adds above.
        deletionReasonAdapter.setItems(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
