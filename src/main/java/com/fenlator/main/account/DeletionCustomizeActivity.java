/*
 * Lets the user type a free-text deletion reason of at most 200 characters and forwards it to the
 * confirmation screen. initView looks up the views by id and attaches the text watcher. The
 * watcher truncates over-long input and otherwise refreshes a character counter. On submit, the
 * trimmed text goes as the "dictValue" extra to DeletionConfirmActivity and this screen finishes.
 * Blank input shows a toast and keeps the screen open.
 */
package com.fenlator.main.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlator.R;
import com.fenlator.base.v2.BaseActivityV2;
import com.fenlator.databinding.ActivityDeletionCustomizeBinding;
import com.fenlator.widget.view.MenuBarView;

import kotlin.text.StringsKt;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public class DeletionCustomizeActivity
        extends BaseActivityV2<BaseViewModel, ActivityDeletionCustomizeBinding> implements View.OnClickListener {

    private EditText customizeEdit;
    private View submitView;
    private TextView customizeNum;

    /**
     * Only onTextChanged does any work. The other two callbacks are empty.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int changeLength, int cursorPosition) {
            final int length = charSequence.length();
            // Example: pasting text that brings the length to 230 replaces it with its first 200
            // characters and puts the cursor at position 200. The setText call fires this watcher
            // again with length 200, which takes the else branch and refreshes the counter.
            if (length > 200) {
                final EditText edit = customizeEdit;
                // Inside this branch the length is always over 200, so the bound used is always
                // 200.
                edit.setText(charSequence.subSequence(0, 200 > length ? length : 200).toString());
                customizeEdit.setSelection(200);
            } else {
                // Formats the current length into the counter resource. For example, a cleared
                // field shows 0.
                customizeNum.setText(DeletionCustomizeActivity.this.getString(R.string.account_deletion_text2, charSequence.length()));
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    };

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void createObserver() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These fields stay null until initView runs, so both the watcher and onClick depend on it
        // having run first.
        customizeEdit = findViewById(R.id.customize_et);
        customizeNum = findViewById(R.id.customize_txt_num);
        MenuBarView menuBar = findViewById(R.id.deletion_menu);
        menuBar.setMaxTitle(this.getString(R.string.account_deletion));
        submitView = findViewById(R.id.deletion_submit);
        customizeEdit.addTextChangedListener(watcher);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(submitView)) {
            String name = customizeEdit.getText().toString();
            // A whitespace-only entry trims to empty and is treated like no input. Example: "
            // moving  " becomes "moving", while "   " becomes null and shows the toast.
            if (name != null) {
                name = StringsKt.trim((CharSequence) name).toString();
                if (name.length() <= 0) {
                    name = null;
                }
            } else
                name = null;
            if (name == null) {
                Toast.makeText(this, this.getString(R.string.logoff_confirm_toast), Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed text, not the raw input, is what the confirm screen submits.
            this.startActivity(new Intent(this, DeletionConfirmActivity.class).putExtra("dictValue", name));
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
