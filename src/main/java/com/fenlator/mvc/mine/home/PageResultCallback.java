package com.fenlator.mvc.mine.home;

import app.favorite.FavoriteFolderListBean;
import com.fenlator.mvc.home.bean.HomeListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The success step of a ListenFragment page request: kind 0 shows a page of the listen history,
 * any other kind a page of the folders.
 */
public final class PageResultCallback implements Function1<Object, Unit> {
    public final ListenFragment fragment;
    public final int kind;

    public PageResultCallback(ListenFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object page) {
        if (kind == 0)
            return ListenFragment.dispatchHistoryPage(fragment, (HomeListBean) page);
        return ListenFragment.dispatchFolderPage(fragment, (FavoriteFolderListBean) page);
    }
}
