package com.fenlator.mvp.viewbinder.find;

import androidx.recyclerview.widget.GridLayoutManager;
import com.fenlator.ext.ToastUtils2;

/**
 * 网格分页的“尾部加载”处理器。
 * 基于 PagedLoadTask，通过 PagingController.PagingState 读取分页元信息，
 * 并驱动 PagingController 执行下一页加载。
 */
public final class GridLoadMoreHandler extends PagedLoadTask {

    /**
     * Not reset by this handler: page and hasMore hold whatever was last written into this shared
     * state.
     */
    public final PagingController.PagingState state;
    public final PagingController controller;

    /**
     * 构造
     * @param state    分页元信息，记录 page/hasMore
     * @param controller 带 loader 的分页控制器，实际负责发起加载
     * @param manager  网格布局管理器
     */
    public GridLoadMoreHandler(PagingController.PagingState state,
                        PagingController controller,
                        GridLayoutManager manager) {
        super(manager);
        this.state = state;
        this.controller = controller;
    }

    @Override
    public final boolean hasMore() {
        // 查询是否还有更多页面
        return state.hasMore;
    }

    @Override
    public final void onReset() {
        // 无需额外处理
    }

    /**
     * The page is never advanced here. The loader must update page and hasMore, or the next
     * trigger asks for the same page.
     */
    @Override
    public final void loadNextPage() {
        // 计算下一页页码
        int next = state.page + 1;
        ToastUtils2.logInfo(controller.tag);
        // Example: with state.page at 3 this requests page 4; 10 is passed unchanged on every
        // call.
        controller.loader.invoke(next, 10);
    }
}
