/*
 * Account settings screen. initView styles the window, shows the placeholder version text and
 * avatar, obtains the release view model and starts loading the legal-page URLs. createObserver
 * then subscribes to user info, password tips and update results, and starts the upgrade check.
 * The version row's tag carries the pending AppUpdateInfo, and the phone and e-mail rows' tags
 * carry a bind type; onClick branches on both. The two popup fields also serve as guards, so a
 * popup is not opened twice.
 */
package com.fenlator.main.account;

import kotlin.Unit;

import app.callbacks.CallbackHub;
import androidx.core.content.ContextCompat;
import app.ui.callback.ActionDispatcher2;
import app.ui.callback.RecordObserver;
import logging.AppLog;
import media.SyncPendingContinuation;
import observer.ResourceStateObserver;
import app.observer.ResultObserver;
import app.observer.SecondaryResultObserver;
import app.popup.core.PopupConfig;
import resource.ResourceState;
import common.CoroutineScopes;
import app.settings.AppSettings;
import config.SiteConfig;
import androidx.core.widget.ImageViewCompat;
import app.network.auth.RequestParams;
import app.network.auth.TipsPopupStyle;
import update.AppUpdateInfo;
import appupdate.AppUpdateResult;
import androidx.lifecycle.ViewModelKt;
import app.bean.CoinBalance;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.fenlator.R;
import com.fenlator.common.popup.AppUpdatePopup;
import com.fenlator.common.popup.SimpleTipsPopup;
import com.fenlator.common.unit.HomeUnitCallback;
import com.fenlator.databinding.ActivitySystemSetBinding;
import com.fenlator.main.BrowserV2Activity;
import com.fenlator.main.MainActivity;
import com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingActivity;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.apprelease.AppReleaseViewModel;
import com.fenlator.mvc.apprelease.CheckUpgradeCoroutine;
import com.fenlator.mvc.member.MemberViewModel;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import javax.inject.Inject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public class SystemSetActivity extends Hilt_SystemSetActivity<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, ActivitySystemSetBinding> implements View.OnClickListener {
    /**
     * Filled by field injection; it is package-private so the same-package UserServiceInjector can
     * also assign it. performLogout is its only user here.
     */
    @Inject
    UserService userService;

    /**
     * These views are found by id in initWaquV2Views, not through the binding, so each is null if
     * the layout lacks that id. setBindingEnabled and bindPasswordTips check for null before using
     * them.
     */
    private TextView waquUidText;
    private ImageView waquPhoneIcon;
    private ImageView waquEmailIcon;
    private TextView waquEmailText;
    private TextView waquPasswordTips;
    /**
     * Created directly with new. createObserver observes its two results and then asks it to load
     * user info.
     */
    private final MemberViewModel memberRequest = new MemberViewModel();
    /**
     * Fallback legal-page URLs, replaced as a pair whenever setLegalUrls runs; onClick reads the
     * current pair on each click.
     */
    private LegalUrls legalUrls = new LegalUrls("https://legal.example/config/UserServiceAgreement.html", "https://legal.example/config/PrivacyPolicyMinors.html");

    /**
     * Assigned in initView. createObserver dereferences it, so without initView having run first
     * the updateResult observation throws NullPointerException.
     */
    private AppReleaseViewModel appReleaseViewModel;
    /**
     * Non-null from openAppUpdatePopup until the popup's onDismiss clears it through
     * clearAppUpdatePopup; onClick opens a new update popup only while it is null.
     */
    private AppUpdatePopup appUpdatePopup;

    /**
     * Non-null once a quit confirmation is opened; onClick opens no other until onSimpleTipsClick
     * resets it.
     */
    private SimpleTipsPopup simpleTipsPopup;

    /**
     * The user-info observer is registered before loadUserInfo is called, so the loaded result
     * already has a subscriber when it is posted. The upgrade check runs in the view model's
     * scope, which outlives configuration changes of this activity and is cancelled when the view
     * model is cleared.
     */
    @Override
    public void createObserver() {
        memberRequest.userInfoResult.observe(this, new RecordObserver(4, this));
        memberRequest.loadUserInfo();
        memberRequest.passwordTipsResult.observe(this, new ResultObserver(this, 2));
        this.appReleaseViewModel.updateResult.observe(this, new SecondaryResultObserver(this, 2));
        AppReleaseViewModel appReleaseViewModel = this.appReleaseViewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(appReleaseViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckUpgradeCoroutine(appReleaseViewModel, null));
    }

    /**
     * Whenever the phone is missing, setBindingEnabled overwrites the phone text set first.
     * Example: a null phone gives enabled true, so the row shows the bind hint in accent colour,
     * is clickable with tag BIND_PHONE and shows its icon. A phone of "555" gives a non-clickable
     * row showing "555" with the icon hidden. The e-mail row follows the same rule.
     */
    private Unit bindUserPhone(CoinBalance s) {
        AppLog.log(s.toString(), "usr");
        ((ActivitySystemSetBinding) mDatabind).setPhoneText.setText(String.valueOf(s.getPhone()));
        // A phone or e-mail row without a bound value offers binding; its tag is the bind type.
        setBindingEnabled(((ActivitySystemSetBinding) mDatabind).setPhoneText, waquPhoneIcon, s.getPhone() == null || s.getPhone().isEmpty(), s.getPhone(), WaquV2AccountBindingActivity.BIND_PHONE);
        setBindingEnabled(waquEmailText, waquEmailIcon, s.getEmail() == null || s.getEmail().isEmpty(), s.getEmail(), WaquV2AccountBindingActivity.BIND_EMAIL);
        ImageView imageView = findViewById(R.id.header_image);
        if (imageView != null) {
            // A null avatar falls back to the site's default avatar URL; the bundled default
            // drawable shows while loading and if the load fails.
            com.bumptech.glide.Glide.with(imageView).load(s.getAvatar() != null ? s.getAvatar() : AppSettings.INSTANCE.getSiteDefaultAvatarUrl(SiteConfig.getSiteId())).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(imageView);
        }
        // Returns null where Kotlin expects Unit; the value carries nothing.
        return null;
    }

    /**
     * Lets parseState unpack the resource, with a ResourceStateObserver bound to this activity as
     * its handler.
     */
    private void showResultError(ResourceState resource) {
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resource, new ResourceStateObserver(4, this));
    }

    private Unit bindPasswordTips(media.PasswordTips s) {
        if (waquPasswordTips != null) {
            waquPasswordTips.setText(s.getText());
            waquPasswordTips.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        return null;
    }

    /**
     * Same unpacking as showResultError, but the handler is a HomeUnitCallback bound to this
     * activity.
     */
    private void showErrorToast(ResourceState resource) {
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.parseState(resource, new HomeUnitCallback(1, this));
    }

    /**
     * Null, failed or info-less results and non-updatable versions are ignored. The source is
     * copied onto the info before the info is stored. Only a version code above 3192 relabels the
     * version row and stores the info as its tag, which onClick needs to open the update popup.
     * Example: with 3200 a click opens the popup; with 3192 the tag stays null and the row keeps
     * its checking text.
     */
    private void onVersionInfo(AppUpdateResult result) {
        if (result != null && result.isSuccess() && result.getInfo() != null) {
            AppUpdateInfo info = result.getInfo();
            if (!info.isUpdatable()) return;
            info.setSource(result.getSource());
            if (info.getVersionCode() > 3192L) {
                ((ActivitySystemSetBinding) mDatabind).setVersionText.setText(getString(R.string.string_u_check_hint));
                ((ActivitySystemSetBinding) mDatabind).setVersion.setTag(info);
            }
        }
    }

    /**
     * Called from initView, onPostCreate and onResume. Each run recomputes dark from the current
     * uiMode, so the window background, both bar colours, bar icon appearance and header icon tint
     * are all reset on every call. Fresh WindowInsetsControllerCompat objects are created each
     * time, and none are kept.
     */
    private void applyBrandChrome() {
        int windowBackground = ContextCompat.getColor(this, R.color.window_background);
        int brandPrimary = ContextCompat.getColor(this, R.color.brand_primary);
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean dark = nightMode == Configuration.UI_MODE_NIGHT_YES;
        getWindow().setBackgroundDrawable(new ColorDrawable(windowBackground));
        getWindow().setStatusBarColor(windowBackground);
        getWindow().setNavigationBarColor(windowBackground);

        // System bar icons: light appearance outside of night mode
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(!dark);

        // The navigation bar follows the same night-mode rule, through a second controller on the
        // same decor view.
        Window barsWindow = getWindow();
        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(barsWindow, barsWindow.getDecorView());
        systemBarsController.setAppearanceLightNavigationBars(!dark);

        // The setMenu view must contain a header_icon child; otherwise the tint calls below throw
        // NullPointerException.
        ImageView setMenuIcon = ((ActivitySystemSetBinding) mDatabind).setMenu.findViewById(R.id.header_icon);
        // The header also receives the colour as a #AARRGGBB string. %08X prints the int as eight
        // unsigned hex digits, so 0xFF2196F3 becomes #FF2196F3.
        ColorStateList colorStateList = ColorStateList.valueOf(brandPrimary);
        ((ActivitySystemSetBinding) mDatabind).setMenu.setColorHex(String.format("#%08X", brandPrimary));
        setMenuIcon.setBackgroundTintList(colorStateList);
        ImageViewCompat.setImageTintList(setMenuIcon, colorStateList);
    }

    /**
     * Must run before user info or password tips are bound, because those handlers read these
     * fields.
     */
    private void initWaquV2Views() {
        waquEmailText = findViewById(R.id.email_text);
        waquPhoneIcon = findViewById(R.id.phone_icon);
        waquEmailIcon = findViewById(R.id.email_icon);
        waquUidText = findViewById(R.id.user_id_text);
        waquPasswordTips = findViewById(R.id.password_tips_text);
    }

    /**
     * Replaces both URLs at once; it is reached through dispatchLegalUrls.
     */
    void setLegalUrls(LegalUrls u) {
        this.legalUrls = u;
    }

    /**
     * Any click clears the guard, so the quit popup can be opened again. Only tag 100002 goes on
     * to log out.
     */
    void onSimpleTipsClick(BasePopupView popup, int tag, View view, Object data) {
        simpleTipsPopup = null;
        if (tag == 100002) {
            performLogout();
        }
    }

    /**
     * success is unboxed, so a null result throws NullPointerException. On true, the log is
     * cleared and an intent for MainActivity with login false goes to finishActivity. On false,
     * only the network toast is shown and the screen stays open.
     */
    private Unit onLogoutResult(Boolean success) {
        if (success) {
            AppLog.clear();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("login", false);
            finishActivity(intent, 6000000);
        } else {
            Toast.makeText(this, getString(R.string.string_low_network_hint), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * The update popup cannot be closed by an outside touch or back press, and it is not destroyed
     * on dismiss. Its onDismiss clears appUpdatePopup, so the version row can open a fresh one.
     */
    private void openAppUpdatePopup(AppUpdateInfo env) {
        appUpdatePopup = new AppUpdatePopup(this, env);
        final PopupConfig selectConfig = new PopupConfig();
        selectConfig.autoDismiss = Boolean.TRUE;
        selectConfig.anchorView = null;
        selectConfig.watchView = null;
        selectConfig.hasShadowBackground = Boolean.TRUE;
        selectConfig.viewMode = false;
        selectConfig.hasStatusBar = true;
        selectConfig.hasNavigationBar = true;
        selectConfig.lightStatusBar = false;
        selectConfig.dismissOnTouchOutside = Boolean.FALSE;
        selectConfig.destroyOnDismiss = false;
        selectConfig.hasBlurBackground = Boolean.FALSE;
        selectConfig.dismissOnBackPressed = Boolean.FALSE;
        selectConfig.enableDrag = true;
        selectConfig.popupCallback = new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView view) {
                SystemSetActivity.clearAppUpdatePopup(SystemSetActivity.this);
            }
        };
        appUpdatePopup.popupInfo = selectConfig;
        appUpdatePopup.show();
    }

    /**
     * Unlike the update popup, this one closes on back press or an outside touch and is destroyed
     * on dismiss. Its click listener is attached only after show().
     */
    private void openSimpleTipsPopup(RequestParams config, String param) {
        simpleTipsPopup = new SimpleTipsPopup(this, param, config);

        final PopupConfig selectConfig = new PopupConfig();
        selectConfig.dismissOnBackPressed = Boolean.TRUE;
        selectConfig.autoDismiss = Boolean.TRUE;
        selectConfig.anchorView = null;
        selectConfig.watchView = null;
        selectConfig.dismissOnTouchOutside = Boolean.TRUE;
        selectConfig.hasShadowBackground = Boolean.TRUE;
        selectConfig.destroyOnDismiss = true;
        selectConfig.viewMode = false;
        selectConfig.hasStatusBar = true;
        selectConfig.hasNavigationBar = true;
        selectConfig.lightStatusBar = false;
        selectConfig.enableDrag = true;
        selectConfig.hasBlurBackground = Boolean.FALSE;
        simpleTipsPopup.popupInfo = selectConfig;
        simpleTipsPopup.show();

        simpleTipsPopup.setOnPopupClickListener(new PopupClickDispatcher(1, this));
    }

    /**
     * The bind type taken from the row's tag travels as the int extra "bind".
     */
    private void openWaquAccountBinding(int action) {
        startActivity(new Intent(this, WaquV2AccountBindingActivity.class).putExtra("bind", action));
    }

    /**
     * Registers ActionDispatcher2 with observeAuthEvents; the Boolean outcome comes back through
     * logout$lambda$0 to onLogoutResult.
     */
    private void performLogout() {
        userService.observeAuthEvents(this, new ActionDispatcher2(2, this));
    }

    /**
     * enabled means the value is missing and binding is offered. The tag is set in both states,
     * but only an enabled row gets this activity as its click listener, so onClick's Integer-tag
     * branch fires only for rows that still need binding. A null label skips everything, including
     * the icon.
     */
    private void setBindingEnabled(TextView labelView, ImageView iconView, boolean enabled, String disabledText, int id) {
        if (labelView == null) return;
        labelView.setEnabled(enabled);
        labelView.setTextColor(ContextCompat.getColor(this, enabled ? R.color.colorAccent : R.color.tint_default));
        labelView.setText(enabled ? getString(R.string.string_user_bind_hint) : disabledText);
        labelView.setTag(id);
        labelView.setOnClickListener(enabled ? this : null);
        if (iconView != null) {
            iconView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    // Entry points used by the callback classes to reach this activity's handlers
    public static Unit dispatchLogoutResult(SystemSetActivity activity, Boolean success) {
        return activity.onLogoutResult(success);
    }

    public static void clearAppUpdatePopup(SystemSetActivity activity) {
        activity.appUpdatePopup = null;
    }

    public static Unit dispatchUserInfo(SystemSetActivity activity, CoinBalance balance) {
        return activity.bindUserPhone(balance);
    }

    public static void dispatchLegalUrls(SystemSetActivity activity, LegalUrls urls) {
        activity.setLegalUrls(urls);
    }

    public static void dispatchVersionInfo(SystemSetActivity activity, AppUpdateResult result) {
        activity.onVersionInfo(result);
    }

    public static void dispatchErrorToast(SystemSetActivity activity, ResourceState resource) {
        activity.showErrorToast(resource);
    }

    public static void dispatchResultError(SystemSetActivity activity, ResourceState resource) {
        activity.showResultError(resource);
    }

    public static Unit dispatchPasswordTips(SystemSetActivity activity, media.PasswordTips tips) {
        return activity.bindPasswordTips(tips);
    }

    /**
     * Performs the same forwarding as dispatchPasswordTips.
     */
    public static Unit onRecentOrderHistory(SystemSetActivity activity, media.PasswordTips tips) {
        return activity.bindPasswordTips(tips);
    }

    public static void dispatchSimpleTipsClick(SystemSetActivity activity, BasePopupView popup, int tag, View view, Object data) {
        activity.onSimpleTipsClick(popup, tag, view, data);
    }

    /**
     * Steps run in dependency order: chrome and title first, then the view lookups that later
     * handlers read, then the placeholder version text and the site default avatar shown until
     * user info arrives. appReleaseViewModel comes from ViewModelProvider, so it survives
     * configuration changes. The legal-URL load runs on the scope CoroutineScopes.scopeOf returns
     * for this activity, with a CallbackHub as its result handler. The phone and e-mail rows are
     * not wired here, because setBindingEnabled attaches their listeners.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        applyBrandChrome();
        ((ActivitySystemSetBinding) mDatabind).setMenu.setTitle(getString(R.string.title_system_set));
        initWaquV2Views();

        ((ActivitySystemSetBinding) mDatabind).setVersionTitle.setText(getString(R.string.string_v_current, "3.1.92"));
        ((ActivitySystemSetBinding) mDatabind).setVersionText.setText(getString(R.string.string_u_checking_upgrade));

        ImageView imageView = findViewById(R.id.header_image);
        if (imageView != null) {
            com.bumptech.glide.Glide.with(imageView).load(AppSettings.INSTANCE.getSiteDefaultAvatarUrl(SiteConfig.getSiteId())).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(imageView);
        }

        appReleaseViewModel = new ViewModelProvider(this).get(AppReleaseViewModel.class);

        CallbackHub legalUrlsCallback = new CallbackHub(8, this);
        BuildersKt.launch(CoroutineScopes.scopeOf(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LegalUrlLoadJob(this, legalUrlsCallback, null));

        ((ActivitySystemSetBinding) mDatabind).setUser.setOnClickListener(this);
        ((ActivitySystemSetBinding) mDatabind).setPasswd.setOnClickListener(this);
        ((ActivitySystemSetBinding) mDatabind).setPrivacy.setOnClickListener(this);
        ((ActivitySystemSetBinding) mDatabind).setVersion.setOnClickListener(this);
        ((ActivitySystemSetBinding) mDatabind).setLogoff.setOnClickListener(this);
        ((ActivitySystemSetBinding) mDatabind).setQuit.setOnClickListener(this);
    }

    /**
     * Reapplies the chrome after post-create setup; onResume does the same on every return to the
     * screen.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyBrandChrome();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyBrandChrome();
    }

    /**
     * Each branch is a separate if, so every check runs on every click. The branches do not
     * overlap: the version row's tag is an AppUpdateInfo, and only setBindingEnabled sets Integer
     * tags. A phone or e-mail row click therefore reaches only openWaquAccountBinding.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(((ActivitySystemSetBinding) mDatabind).setPasswd)) {
            startActivity(new Intent(this, UserResetActivity.class).putExtra("mode", 10001));
        }
        if (view.equals(((ActivitySystemSetBinding) mDatabind).setUser)) {
            startActivity(new Intent(this, BrowserV2Activity.class).putExtra("title", getString(R.string.string_usr_eula_hint)).putExtra("url", legalUrls.serviceAgreementUrl).putExtra("legalBrandName", getString(R.string.app_name)));
        }
        if (view.equals(((ActivitySystemSetBinding) mDatabind).setPrivacy)) {
            startActivity(new Intent(this, BrowserV2Activity.class).putExtra("title", getString(R.string.string_u_eua_info)).putExtra("url", legalUrls.privacyPolicyUrl).putExtra("legalBrandName", getString(R.string.app_name)));
        }
        if (view.equals(((ActivitySystemSetBinding) mDatabind).setVersion)) {
            // No tag means no version above 3192 has arrived yet, and the return ends handling of
            // this click.
            if (view.getTag() == null) return;
            if (appUpdatePopup == null) openAppUpdatePopup((AppUpdateInfo) view.getTag());
        }
        if (view.equals(((ActivitySystemSetBinding) mDatabind).setQuit) && simpleTipsPopup == null) {
            openSimpleTipsPopup(TipsPopupStyle.DEFAULT, getString(R.string.string_u_exit_hint));
        }
        if (view.getTag() instanceof Integer) {
            openWaquAccountBinding((Integer) view.getTag());
        }
        // finish() removes this screen, so going back from the deletion flow does not return to
        // it.
        if (view.equals(((ActivitySystemSetBinding) mDatabind).setLogoff)) {
            startActivity(new Intent(this, AccountDeletionActivity.class));
            finish();
        }
    }

    /** The logout result as the merged callback (ActionDispatcher2) hands it over. */
    public static Unit logout$lambda$0(SystemSetActivity activity, Boolean success) {
        // Same forwarding as dispatchLogoutResult.
        return activity.onLogoutResult(success);
    }
}
