/*
 * Declares one method that receives a MemberInfoActivity for injection.
 */
package com.fenlator.main.account;

public interface MemberInfoCallback {
    void injectMemberInfoActivity(MemberInfoActivity activity);
}
