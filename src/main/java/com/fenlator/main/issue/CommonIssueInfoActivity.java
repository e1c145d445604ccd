/*
 * Detail screen for one common question, with "helpful" and "not helpful" buttons. initView reads
 * the number, title and summary from the intent and shows them at once. createObserver observes
 * detail and feedback results on CommonIssueViewModel and starts one detail load in the
 * ViewModel's scope. A loaded detail replaces the text and locks the buttons if feedback already
 * exists, and a sent feedback locks them too.
 */
package com.fenlator.main.issue;

import androidx.lifecycle.ViewModelKt;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import app.ui.callback.CommentObserver;
import app.ui.callback.DeleteResultObserver;
import compat.WindowBarsHelper;
import compat.WindowInsetsHelper;

import com.fenlator.R;
import com.fenlator.base.v2.BaseActivityV2;
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeItem;
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeFeedback;
import com.fenlator.databinding.ActivityCommonIssueInfoBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/** 常见问题详情 */
public class CommonIssueInfoActivity extends BaseActivityV2<BaseViewModel, ActivityCommonIssueInfoBinding>
        implements View.OnClickListener {

    /**
     * Intent extra keys that CommonIssueActivity fills when opening this screen.
     */
    public static final String EXTRA_KNOWLEDGE_NO = "knowledgeNo";
    public static final String EXTRA_TITLE = "knowledgeTitle";
    public static final String EXTRA_SUMMARY = "knowledgeSummary";

    private CommonIssueViewModel commonIssueViewModel;

    /**
     * Null when the intent has no number; callers substitute "" before use.
     */
    private String knowledgeNo;

    /** 供 LiveData 观察者回调：反馈已提交 */
    public static void dispatchFeedbackSent(CommonIssueInfoActivity activity, CustomerServiceKnowledgeFeedback feedbackResult) {
        activity.onFeedbackSent(feedbackResult);
    }

    /** 供 LiveData 观察者回调：详情已加载 */
    public static void dispatchKnowledgeLoaded(CommonIssueInfoActivity activity, CustomerServiceKnowledgeItem item) {
        activity.onKnowledgeLoaded(item);
    }

    @Override
    public void createObserver() {
        // Needs commonIssueViewModel from initView, so initView must run before this.
        commonIssueViewModel.detail.observe(this, new DeleteResultObserver(6, this));
        commonIssueViewModel.feedbackResult.observe(this, new CommentObserver(3, this));
        CommonIssueViewModel viewModel = commonIssueViewModel;
        String knowledgeNo = this.knowledgeNo;
        if (knowledgeNo == null) {
            knowledgeNo = "";
        }
        // 编号非空且没有正在进行的加载时才请求详情
        if (!StringsKt.isBlank(knowledgeNo)) {
            // detailJob is kept on the ViewModel, so a recreated activity sees a job that is still
            // active and does not start a second load for the same question.
            Job loadJob = viewModel.detailJob;
            if (loadJob == null || !loadJob.isActive()) {
                String number = knowledgeNo;
                // Launched in viewModelScope, so the load outlives a recreated activity and is
                // cancelled when the ViewModel is cleared.
                viewModel.detailJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> LoadDetailCoroutineKt.loadDetail(viewModel, number, continuation));
            }
        }
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        commonIssueViewModel = new ViewModelProvider(this).get(CommonIssueViewModel.class);
        knowledgeNo = getIntent().getStringExtra(EXTRA_KNOWLEDGE_NO);
        mDatabind.issueMenu.setTitle(getString(R.string.content_details));
        applyIssueChrome();

        // The title and summary are shown immediately, then replaced when the detail arrives.
        mDatabind.issueKey.setText(getIntent().getStringExtra(EXTRA_TITLE));
        mDatabind.issueValue.setText(getIntent().getStringExtra(EXTRA_SUMMARY));

        mDatabind.issueYes.setOnClickListener(this);
        mDatabind.issueNo.setOnClickListener(this);
    }

    /**
     * 当 Activity 可见时回调
     */
    @Override
    public void onResume() {
        super.onResume();
        applyIssueChrome();
    }

    private void applyIssueChrome() {
    }

    private void applySystemBarAppearance(int color) {
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        boolean isDarkTheme = isNightMode;

        getWindow().setStatusBarColor(color);
        getWindow().setNavigationBarColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowBarsHelper.clearNavBarContrast(getWindow());
            WindowInsetsHelper.applyInsetsFlags(getWindow());
        }

        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        if (isDarkTheme) { // 暗黑主题，设置文字为亮色（移除浅色标志）
            visibility &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else { // 亮色主题，设置文字为深色（添加浅色标志）
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
        // 亮色主题时使用深色系统栏图标
        windowInsetsController.setAppearanceLightStatusBars(!isDarkTheme);
        windowInsetsController.setAppearanceLightNavigationBars(!isDarkTheme);
    }

    @Override
    public void onClick(View v) {
        // 点击按钮
        if (v.equals(mDatabind.issueYes)) {
            // A missing number is sent as "", with the button's feedback type as the second
            // argument.
            commonIssueViewModel.submitFeedback(knowledgeNo == null ? "" : knowledgeNo,
                    "HELPFUL");
        }
        if (v.equals(mDatabind.issueNo)) {
            commonIssueViewModel.submitFeedback(knowledgeNo == null ? "" : knowledgeNo,
                    "UNHELPFUL");
        }
    }

    private void onKnowledgeLoaded(CustomerServiceKnowledgeItem item) {
        mDatabind.issueKey.setText(item.getTitle());
        String contentText = item.getContentText();
        // Falls back to the summary when the content text is null or only whitespace.
        mDatabind.issueValue.setText(contentText == null || contentText.trim().isEmpty()
                ? item.getSummary()
                : contentText);
        // A non-blank feedback type means feedback already exists, so both buttons are disabled.
        if (item.getFeedbackType() != null && !item.getFeedbackType().trim().isEmpty()) {
            setNoClicking();
        }
    }

    private void onFeedbackSent(CustomerServiceKnowledgeFeedback feedbackResult) {
        // Any delivered result locks the buttons; its contents are not checked.
        setNoClicking();
    }

    private void setNoClicking() {
        mDatabind.issueYes.setEnabled(false);
        // Disabled buttons get the same fixed opaque grey tint, so they look inactive.
        int color = Color.parseColor("#FFBBBBBB");
        mDatabind.issueYes.setBackgroundTintList(ColorStateList.valueOf(color));
        mDatabind.issueNo.setEnabled(false);
        mDatabind.issueNo.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
