/*
 * A single context-available listener that performs the one-time Hilt injection for three kinds of
 * activity, so each activity can register it with its own type code. onContextAvailable switches
 * on type and casts the held activity to the matching base. If that activity's public injected
 * flag is still false, it sets the flag and passes the activity to the matching injector interface
 * obtained from generatedComponent. Hilt_WaquV2ResetPasswordActivity registers it with type 0.
 */
package com.fenlator.mvc.account.login.waqu;

import androidx.activity.ComponentActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlator.mvc.novel.detail.waqu.HiltComponentActivity;
import com.fenlator.mvc.novel.detail.waqu.NovelDetailInjector;
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity;
import com.fenlator.mvc.search.waqu.SearchResultInjector;
import com.fenlator.mvc.search.waqu.WaquLoginActivityBase;
import com.fenlator.mvc.search.waqu.WaquV2SearchResultActivity;

// Injects one of several Hilt activities once its context is available; the type picks the activity.
public final class ComponentInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * 0 selects the reset-password activity, 1 the novel detail activity, and any other value the
     * search result activity.
     */
    public final int type;
    public final AppCompatActivity activity;

    public ComponentInjectListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        switch (type) {
            case 0: {
                // The activity must really be of the kind the type names, otherwise this cast
                // throws ClassCastException.
                Hilt_WaquV2ResetPasswordActivity resetPasswordActivity = (Hilt_WaquV2ResetPasswordActivity) activity;
                if (!resetPasswordActivity.injected) {
                    // The flag is set before injecting, so a repeated callback cannot inject
                    // twice.
                    resetPasswordActivity.injected = true;
                    ((ResetPasswordInjector) resetPasswordActivity.generatedComponent()).injectResetPassword((WaquV2ResetPasswordActivity) resetPasswordActivity);
                }
                return;
            }
            case 1: {
                HiltComponentActivity novelDetailActivity = (HiltComponentActivity) activity;
                if (!novelDetailActivity.injected) {
                    novelDetailActivity.injected = true;
                    ((NovelDetailInjector) novelDetailActivity.generatedComponent()).injectNovelDetail((WaquV2NovelDetailActivity) novelDetailActivity);
                }
                return;
            }
            default: {
                WaquLoginActivityBase searchResultActivity = (WaquLoginActivityBase) activity;
                if (!searchResultActivity.injected) {
                    searchResultActivity.injected = true;
                    ((SearchResultInjector) searchResultActivity.generatedComponent()).injectSearchResult((WaquV2SearchResultActivity) searchResultActivity);
                }
                return;
            }
        }
    }
}
