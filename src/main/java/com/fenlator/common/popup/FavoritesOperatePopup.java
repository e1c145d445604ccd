package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.ui.callback.LiveDataObserver;

import com.fenlator.databinding.PopupFavoritesCreateBinding;
import com.fenlator.mvc.favorite.compat.CreateFolderRequest;
import com.fenlator.mvc.favorite.compat.EditFolderRequest;
import com.fenlator.mvc.favorite.compat.FavoriteFolderCompatRequest;

/**
 * 创建/修改收藏夹：the user types a folder name. operateType 20000001 creates a folder (for the
 * business of the given type and id, when positive), 20000002 renames the folder of the given id.
 * A created folder reaches the click listener as 10000001 and closes the popup; a renamed one as
 * 20000002 with the name.
 */
@SuppressLint("ViewConstructor")
public class FavoritesOperatePopup extends BaseCenterPopup<PopupFavoritesCreateBinding, Object> {

    /** Read by the shared observers before they cast to this popup (ChangeObserver kind 10). */
    public static final int defaultFlag = 0;

    /** Read by the merged result callbacks when they load this class; no flags are set. */
    public static final int FLAGS = 0;

    public final int popupType;
    public final Long targetId;
    public final int operateType;
    public final FavoriteFolderCompatRequest viewModel = new FavoriteFolderCompatRequest();

    public FavoritesOperatePopup(Context context, int popupType, Long targetId) {
        this(context, popupType, targetId, 20000001);
    }

    public FavoritesOperatePopup(Context context, int popupType, Long targetId, int operateType) {
        super(context);
        this.popupType = popupType;
        this.targetId = targetId;
        this.operateType = operateType;
    }

    @Override
    public final void bindListeners() {
        binding.createSubmit.setOnClickListener(this);
        binding.createClose.setOnClickListener(this);
    }

    @Override
    public final void bindContent() {
        viewModel.createResult.observe(this, new com.fenlator.common.unit.ChangeObserver(10, this));
        viewModel.updateResult.observe(this, new LiveDataObserver(8, this));
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.createClose) {
            dismiss();
            return;
        }
        String name = binding.createName.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        long id = targetId == null ? 0L : targetId;
        if (operateType == 20000002) {
            viewModel.execute(viewModel.updateResult, continuation -> new EditFolderRequest(id, name, "").invoke(continuation));
        } else {
            viewModel.execute(viewModel.createResult, continuation -> new CreateFolderRequest(popupType, id, name, "").invoke(continuation));
        }
    }
}
