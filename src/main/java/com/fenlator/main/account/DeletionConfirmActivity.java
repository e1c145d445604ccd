/*
 * Sends the logoff request, using a reason value received from the previous screen. initView reads
 * the "dictValue" extra and wires the submit button. onClick trims the value and, if it is
 * non-empty, issues a MemberLogoff request whose result arrives in memberRequest.logoffResult.
 * createObserver watches that result, and parseState hands a success payload to observeAuthEvents.
 * That method subscribes to the user service's auth events, and each event reopens MainActivity on
 * a cleared stack and finishes this screen. userService is filled by the Hilt base class once the
 * activity has a context.
 */
package com.fenlator.main.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenlator.R;
import com.fenlator.common.CoinNameHelper;
import com.fenlator.databinding.ActivityDeletionConfirmBinding;
import com.fenlator.main.MainActivity;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.member.MemberLogoff;
import com.fenlator.mvc.member.MemberViewModel;

import kotlin.text.StringsKt;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import resource.ResourceState;
import kotlin.Unit;

public class DeletionConfirmActivity
        extends Hilt_DeletionConfirmActivity<BaseViewModel, ActivityDeletionConfirmBinding>
        implements View.OnClickListener {

    @javax.inject.Inject
    UserService userService;

    private final MemberViewModel memberRequest = new MemberViewModel();
    /**
     * Overwritten in initView by the intent extra, which is null when the extra is absent. onClick
     * treats null the same as an empty string.
     */
    private String dictValue = "";

    private Unit onLogoffSuccess(Boolean success) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task and drops
        // every screen above it, so the deletion flow is not left on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        this.finish();
        return null;
    }

    private Unit observeAuthEvents(Boolean b) {
        // Reached only through a success state of logoffResult, so auth events are not watched
        // until the logoff request succeeds. The Boolean payload is not inspected here.
        userService.observeAuthEvents(this, result -> this.onLogoffSuccess(result));
        return null;
    }

    private void onResourceState(ResourceState state) {
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(state, (Boolean authData) -> this.observeAuthEvents(authData));
    }

    @Override
    public void createObserver() {
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // the screen is active.
        memberRequest.logoffResult.observe(this, resultState -> this.onResourceState(resultState));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.dictValue = this.getIntent().getStringExtra("dictValue");
        mDatabind.confirmMenu.setMaxTitle(this.getString(R.string.account_deletion));
        mDatabind.confirmClearAssetsTitle.setText(CoinNameHelper.getLocalizedString(this, R.string.logoff_confirm_title_text));
        mDatabind.confirmClearAssetsDesc.setText(CoinNameHelper.getLocalizedString(this, R.string.logoff_confirm_text));
        mDatabind.confirmSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.mDatabind.confirmSubmit)) {
            // Example: a dictValue of "  too expensive " becomes "too expensive" and is sent. A
            // value of "   " or null becomes "" and shows the toast instead.
            String value = StringsKt.trim((CharSequence) dictValue == null ? "" : dictValue).toString();
            if (!(value.isEmpty())) {
                // The second MemberLogoff argument is null. The outcome is not returned here and
                // arrives through logoffResult, where createObserver picks it up.
                me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(memberRequest, new MemberLogoff(value, null), memberRequest.logoffResult);
            } else
                Toast.makeText(this, this.getString(R.string.logoff_confirm_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Entry points of the merged callbacks (ActionDispatcher2, ResultDispatcher): the logoff
    // request's success, and the auth event that follows it.
    public static Unit requestDeletionCode$lambda$0(DeletionConfirmActivity activity, Boolean success) {
        return activity.observeAuthEvents(success);
    }

    /**
     * Passes the Boolean through to onLogoffSuccess, which does not read it.
     */
    public static Unit onDeletionResult(DeletionConfirmActivity activity, Boolean success) {
        return activity.onLogoffSuccess(success);
    }
}
