/*
 * Switches the fragment between code mode (tab 0) and password mode (tab 1) on each selection. It
 * sets the shared rememberEnabled flag, which submitLogin and loadLoginContract read, shows the
 * matching input fields, clears a stale code and then restores remembered login data.
 */
package com.fenlator.mvc.account.login.waqu

import androidx.core.view.isGone
import com.google.android.material.tabs.TabLayout

/**
 * 描述：登录 Tab 切换监听器
 */
class LoginTabListener(
    val fragment: WaquLoginFragment
) : TabLayout.OnTabSelectedListener {
    
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Any position other than 1 counts as code mode.
        fragment.rememberEnabled = tab.position == 1
        fragment.binding.loginPhone.isGone = fragment.rememberEnabled
        fragment.binding.loginPasswd.isGone = !fragment.rememberEnabled
        fragment.binding.loginRevise.isGone = !fragment.rememberEnabled
        
        // 切换到验证码登录时清空验证码
        if (!fragment.rememberEnabled) {
            fragment.binding.loginCode.text?.clear()
        }
        
        fragment.restoreRememberedLogin()
    }
    
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // 不需要处理
    }
    
    override fun onTabReselected(tab: TabLayout.Tab) {
        // 不需要处理
    }
}
