package com.fenlator.mvp.viewbinder.find;

import model.PageSelector;
import com.google.android.material.tabs.TabLayout;

/**
 * 标签选中状态监听器：负责在 Tab 选中变化时更新页签样式、保存选中项与触发回调。
 *
 * <p>实现说明：</p>
 * <ul>
 *     <li>监听 {@link TabLayout.OnTabSelectedListener} 的选中行为，获取并校验 Tab 携带的 {@link TabPageController.TabTagData}。</li>
 *     <li>选中时：保存选中位置、更新页签样式，并通知更新回调。</li>
 *     <li>取消选中：仅更新页签样式。</li>
 * </ul>
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    /**
     * 所属的页选择器（记录选中位置）。
     */
    public final PageSelector host;

    /**
     * 外部控制器，用于更新页签样式与通知选中变化。
     */
    public final TabPageController owner;

    /**
     * Tab 视图绑定容器。
     */
    public final TabPageController.TabBinding binding;

    /**
     * 标签更新回调。
     */
    public final TabPageController.TabUpdateCallback updater;

    /**
     * 构造选中监听器。
     *
     * @param host    页选择器，记录当前选中位置
     * @param owner   外部控制器，用于样式更新与选中通知
     * @param binding 页签视图绑定容器
     * @param updater 标签更新回调
     */
    public TabSelectionListener(PageSelector host,
                         TabPageController owner,
                         TabPageController.TabBinding binding,
                         TabPageController.TabUpdateCallback updater) {
        this.host = host;
        this.owner = owner;
        this.binding = binding;
        this.updater = updater;
    }

    /**
     * 重复选中：不做处理。
     *
     * @param tab 被重复选中的 Tab
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * 选中：保存选中位置，更新选中样式，并通知标签更新回调。
     *
     * @param tab 被选中的 Tab
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Null tabs and tabs without TabTagData are ignored: no position is saved, no style
        // changes and no callback fires.
        if (tab == null) return;
        TabPageController.TabTagData data = tab.getTag() instanceof TabPageController.TabTagData ? (TabPageController.TabTagData) tab.getTag() : null;
        if (data == null) return;
        // 保存最新选中的 position
        host.saveSelectedPosition(data.position);
        // host already holds the new position here, so both the style update and the selection
        // notice receive it.
        TabPageController.updateTabStyle(tab, true, host, binding);
        owner.notifyTabSelected(updater, host);
    }

    /**
     * 取消选中：仅更新未选中样式。
     *
     * @param tab 被取消选中的 Tab
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        if (tab == null) return;
        TabPageController.TabTagData data = tab.getTag() instanceof TabPageController.TabTagData ? (TabPageController.TabTagData) tab.getTag() : null;
        if (data == null) return;
        // Unselecting only restyles. The saved position stays and no callback fires, so host keeps
        // the last selected tab.
        TabPageController.updateTabStyle(tab, false, host, binding);
    }
}
