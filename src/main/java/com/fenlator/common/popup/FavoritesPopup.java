/*
 * Bottom sheet that lists a user's favorite folders, lets the user pick one to add the current
 * item to, and opens a second popup for creating a folder. The folder list and the add result both
 * flow through the shared request object. onContentLaidOut attaches observers and starts the
 * folder load, and onPopupContentReady wires the list to the adapter. A tap on a row's select view
 * then sends an add request whose result lands in deleteResult. popupType and userId are passed
 * unchanged into every request and into the create popup.
 */
package com.fenlator.common.popup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import favorites.FavoritesAdapter;

import app.favorite.FavoriteFolderRowsBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import badge.UiUtils;

import app.ui.callback.RecordObserver;

import com.fenlator.R;
import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.databinding.PopupFavoritesBinding;
import com.fenlator.mvc.account.login.waqu.TabPopupClickListener;
import com.fenlator.mvc.favorite.compat.AddToFolderRequest;
import com.fenlator.mvc.favorite.compat.FavoriteFolderCompatRequest;
import com.fenlator.mvc.favorite.compat.LoadFoldersRequest;
import com.lxj.xpopup.core.BasePopupView;

import decoration.GridSpacingItemDecoration;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.observer.ResultObserver;

import app.popup.core.PopupConfig;

@SuppressLint("ViewConstructor")
public class FavoritesPopup extends BaseBottomPopup<PopupFavoritesBinding, Object> {

    public final FavoriteFolderCompatRequest favoritesViewModel; // 收藏夹列表 ViewModel
    public final FavoritesAdapter favoritesAdapter; // 收藏夹 Adapter
    public final int popupType; // 弹窗类型
    public final long userId; // 用户 Id
    /**
     * Created on the first tap of the create button and kept afterwards, since its config sets
     * destroyOnDismiss to false.
     */
    public FavoritesOperatePopup operatePopup; // 操作收藏夹弹窗

    public FavoritesPopup(Context context, int popupType, long userId) {
        super(context);

        favoritesViewModel = new FavoriteFolderCompatRequest(); // 收藏夹列表 ViewModel
        favoritesAdapter = new FavoritesAdapter(R.layout.item_favorites_list, 0); // 收藏夹 Adapter
        // Only taps on this child view reach itemClickListener; taps elsewhere on a row are not
        // handled here.
        favoritesAdapter.addChildClickViewIds(R.id.favs_select);

        this.popupType = popupType;
        this.userId = userId;
    }

    @Override
    public int getMaxHeight() {
        // Caps the sheet at 364 dp, converted to pixels for the current screen density.
        return UiUtils.dpToPx(getContext(), 364F);
    }

    @Override
    public final void initPopupContent() {
        binding.favoritesClose.setOnClickListener(this);
        binding.favoritesCreate.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // 创建收藏夹
        if (view == binding.favoritesCreate) {
            // When the create popup already exists this branch is skipped, so later taps on the
            // create button do nothing here.
            if (operatePopup == null) {
                operatePopup = new FavoritesOperatePopup(getContext(), popupType, userId);
                PopupConfig popupConfig = new PopupConfig();
                popupConfig.autoDismiss = Boolean.TRUE;
                popupConfig.dismissOnOutsideTouch = Boolean.TRUE;
                popupConfig.anchorView = null;
                popupConfig.hasShadow = Boolean.TRUE;
                popupConfig.enableDrag = true;
                popupConfig.destroyOnDismiss = false;
                popupConfig.focusable = true;
                popupConfig.adjustForKeyboard = Boolean.FALSE;
                // The config is assigned to the popup's popupInfo before show(), so these options
                // apply to this first display.
                BasePopupView popupView = operatePopup;
                popupView.popupInfo = popupConfig;
                popupView.show();

                // 操作收藏夹结果
                operatePopup.setOnPopupClickListener(new TabPopupClickListener(this, 3));
            }
            return;
        }

        // 关闭
        if (view == binding.favoritesClose) {
            dismiss();
            return;
        }
    }

    @Override
    public final void onContentLaidOut() {
        // 加载收藏夹列表

        favoritesViewModel.folders.observe(this, new RecordObserver(12, this));
        favoritesViewModel.deleteResult.observe(this, new ResultObserver(this, 12)); // 操作收藏夹回调

        // The lambda builds the load request only when execute runs it with its continuation; the
        // result is written into folders, which the observer above receives.
        favoritesViewModel.execute(favoritesViewModel.folders, continuation -> new LoadFoldersRequest(popupType, 1, 20, userId).invoke(continuation)); // 加载收藏夹列表
    }

    @Override
    public final void onPopupContentReady() {
        // 设置列表布局和适配器
        binding.favoritesList.addItemDecoration(new GridSpacingItemDecoration(1, 12, false));
        binding.favoritesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.favoritesList.setAdapter(favoritesAdapter);

        // 设置列表点击事件
        favoritesAdapter.setOnItemChildClickListener(itemClickListener);
    }

    // 列表点击事件
    public final OnItemChildClickListener itemClickListener = new OnItemChildClickListener() {
        @Override
        public final void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
            // Position i indexes the adapter's current data, so the row must still be present when
            // the tap arrives.
            FavoriteFolderRowsBean favoriteFolderRowsBean = favoritesAdapter.getData().get(i);
            Long folderId = favoriteFolderRowsBean.getFolderId();

            // Rows without a folder id are ignored and no request is sent.
            if (folderId == null) return;

            // A missing default flag is sent as 0; for example, a row whose getIsDefault() returns
            // null yields isDefault 0.
            int isDefault = favoriteFolderRowsBean.getIsDefault() == null ? 0 : favoriteFolderRowsBean.getIsDefault();
            // The add result goes into deleteResult, which the ResultObserver attached in
            // onContentLaidOut handles.
            favoritesViewModel.execute(favoritesViewModel.deleteResult, continuation -> new AddToFolderRequest(folderId, userId, popupType, isDefault).invoke(continuation));
        }
    };
}
