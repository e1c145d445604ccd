package com.fenlator.mvc.account.service;

import android.app.Activity;

import com.fenlator.base.v2.BaseActivityV2;

import kotlinx.coroutines.flow.F_2;
import kotlinx.coroutines.flow.S_2;
import kotlinx.coroutines.flow.T_2;

import login.MemberData;

/**
 * Account session contract. The suspending methods take their continuation as the last parameter.
 */
public interface UserService {
    F_2 observeUser();

    F_2 loginStateFlow();

    T_2 authStateFlow();

    S_2<MemberData> currentUserState();

    String getToken();

    long getSessionExpiry();

    boolean isSessionActive();

    Object isLogin(b9.c_2 continuation);

    Object login(String credential, b9.c_2 continuation);

    void logout(Activity activity, i9.a_2 onSuccess, i9.a_2 onFailure, boolean showToast);

    void observeAuthEvents(BaseActivityV2 activity, i9.l_2 callback);

    Object refresh(b9.i continuation);

    void navigateToLogin(Activity activity);

    Object handleAuthInvalid(Activity activity, b9.c_2 continuation);

    final class AccountLoginHelper {
        // Bits 4, 8 and 0x10 of flags select the default value of the matching argument.
        public static void logout(UserService $this, Activity activity, boolean unusedValue, i9.a_2 onSuccess, i9.a_2 onFailure, boolean showToast, int flags) {
            // For example, flags 0x0C passes null for both callbacks and keeps showToast, while
            // 0x10 alone forces showToast to false.
            $this.logout(activity, (flags & 4) != 0 ? null : onSuccess, (flags & 8) != 0 ? null : onFailure, (flags & 0x10) != 0 ? false : showToast);
        }
    }
}
