/*
 * Screen listing common-question categories as tabs, each tab showing its question items. initView
 * gets CommonIssueViewModel and wires the list and tab listener; createObserver then observes
 * categories and starts loadKnowledge. Each emission rebuilds the tabs via bindCategories, tab
 * selection fills the adapter from the tab's tag, and tapping an item opens
 * CommonIssueInfoActivity with that item's number, title and summary.
 */
package com.fenlator.main.issue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.IssueInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import compat.WindowBarsHelper;
import compat.WindowInsetsHelper;

import com.fenlator.R;
import com.fenlator.base.v2.BaseActivityV2;
import com.fenlator.common.unit.ChangeObserver;
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeItem;
import com.fenlator.databinding.ActivityCommonIssueBinding;
import com.google.android.material.tabs.TabLayout;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

import java.util.List;

/** 常见问题 */
public class CommonIssueActivity extends BaseActivityV2<BaseViewModel, ActivityCommonIssueBinding> {

    private CommonIssueViewModel commonIssueViewModel;

    /**
     * One adapter per activity, shared by the tab listener, the click listener and adapterOf.
     */
    private final IssueInfoAdapter issueInfoAdapter = new IssueInfoAdapter(R.layout.item_issue_info, 0);

    {
        // 注册子项中可点击的视图
        issueInfoAdapter.addChildClickViewIds(R.id.issue_info_item);
    }

    /**
     * Tabs carry their CommonIssueCategory as a tag, and selecting one replaces the list with that
     * category's items.
     */
    private final TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Object tag = tab.getTag();
            // Tabs without a category tag leave the list unchanged.
            if (tag instanceof CommonIssueCategory) {
                issueInfoAdapter.setList(((CommonIssueCategory) tag).items);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    private final OnItemClickListener childClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // position indexes the adapter's current data, i.e. the selected category's items.
            CustomerServiceKnowledgeItem item = issueInfoAdapter.getData().get(position);
            startActivity(new Intent(BaseActivityV2.mActivity, CommonIssueInfoActivity.class)
                    .putExtra(CommonIssueInfoActivity.EXTRA_KNOWLEDGE_NO, item.getKnowledgeNo())
                    .putExtra(CommonIssueInfoActivity.EXTRA_TITLE, item.getTitle())
                    .putExtra(CommonIssueInfoActivity.EXTRA_SUMMARY, item.getSummary()));
        }
    };

    /** 供 LiveData 观察者回调：分类数据已加载 */
    public static void dispatchCategories(CommonIssueActivity activity, List list) {
        // Resolves to the private one-argument bindCategories; the raw List is passed unchecked,
        // so its elements must be CommonIssueCategory.
        activity.bindCategories(list);
    }

    /** The same as dispatchCategories (ChangeObserver kind 3). */
    public static void bindCategories(CommonIssueActivity activity, List list) {
        dispatchCategories(activity, list);
    }

    public static IssueInfoAdapter adapterOf(CommonIssueActivity activity) {
        return activity.issueInfoAdapter;
    }

    /**
     * 初始化 LiveData Observer 数据监听
     */
    @Override
    public void createObserver() {
        // Relies on initView having already assigned commonIssueViewModel; the observer is
        // registered before loadKnowledge so the loaded categories reach this screen.
        commonIssueViewModel.categories.observe(this, new ChangeObserver(3, this));

        commonIssueViewModel.loadKnowledge();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        commonIssueViewModel = new ViewModelProvider(this).get(CommonIssueViewModel.class);
        mDatabind.issueMenu.setTitle(getString(R.string.common_issue));
        applyIssueChrome();

        // The question list scrolls horizontally.
        mDatabind.issueList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDatabind.issueList.setAdapter(issueInfoAdapter);
        issueInfoAdapter.setOnItemClickListener(childClickListener);
        mDatabind.issueTag.setOnTabSelectedListener(selectedListener);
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
        // Night mode is read from the uiMode night bits; only UI_MODE_NIGHT_YES counts as dark.
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        boolean isDarkTheme = isNightMode;

        getWindow().setStatusBarColor(color);
        getWindow().setNavigationBarColor(color);

        // The nav-bar contrast and insets helpers are used only on Android 10 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowBarsHelper.clearNavBarContrast(getWindow());
            WindowInsetsHelper.applyInsetsFlags(getWindow());
        }

        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        // Both light-bar flags are cleared or set together, so status and navigation icons always
        // match.
        if (isDarkTheme) { // 暗黑主题，设置文字为亮色（移除浅色标志）
            visibility &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else { // 亮色主题，设置文字为深色（添加浅色标志）
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // The insets controller applies the same light/dark choice through the compat API as the
        // flags above.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
        // 亮色主题时使用深色系统栏图标
        windowInsetsController.setAppearanceLightStatusBars(!isDarkTheme);
        windowInsetsController.setAppearanceLightNavigationBars(!isDarkTheme);
    }


    private String categoryTitle(String code) {
        // Maps a category code to its display label; unknown codes fall back to the "other" label,
        // and a null code throws NullPointerException from the String switch.
        switch (code) {
            case "APP_USAGE":
                return getString(R.string.service_knowledge_app_usage);
            case "ACCOUNT":
                return getString(R.string.service_knowledge_account);
            case "CONTENT_DISCOVERY":
                return getString(R.string.service_knowledge_content_discovery);
            case "CONTENT_FEEDBACK":
                return getString(R.string.service_knowledge_content_feedback);
            case "CONTENT_REQUEST":
                return getString(R.string.service_knowledge_content_request);
            case "PAYMENT":
                return getString(2131952545);
            case "PLAYBACK":
                return getString(R.string.service_knowledge_playback);
            case "PRODUCT_SUGGESTION":
                return getString(R.string.service_knowledge_product_suggestion);
            default:
                return getString(R.string.service_knowledge_other);
        }
    }

    private void bindCategories(List<CommonIssueCategory> categories) {
        // Clearing tabs and the list first keeps a repeated emission from duplicating tabs or
        // showing stale items.
        mDatabind.issueTag.removeAllTabs();
        issueInfoAdapter.setList(null);
        for (CommonIssueCategory category : categories) {
            // Adding the first tab to an empty TabLayout selects it, which runs selectedListener
            // and fills the list with that category's items; an empty list leaves no tabs and no
            // items.
            TabLayout.Tab tab = mDatabind.issueTag.newTab();
            tab.setText(categoryTitle(category.code));
            tab.setTag(category);
            mDatabind.issueTag.addTab(tab);
        }
    }
}
