/*
 * Shows a paged list of suggested works fed by a search view model. reload resets paging and
 * starts the first request on a new thread, and loadMore moves to the next page on another thread.
 * The observers registered in loadData carry the results back. The fields page, nextPage, hasMore
 * and loading are shared between these calls and the callbacks. applyListMode switches the list
 * between a single column and a three-column grid, and it only applies a change once the list has
 * been shown.
 */
package com.fenlator.common.unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import badge.UiUtils;
import app.dispatch2.TaskRunner;
import app.listener2.DispatchingListener;
import app.ui.callback.LiveDataObserver;

import com.fenlator.R;
import com.fenlator.databinding.UnitGuessYouLikeBinding;
import com.fenlator.mvc.search.SearchGuessV2Coroutine;
import com.fenlator.mvc.search.SearchUiViewModel;

import decoration.GridSpacingItemDecoration;

import adapters.GuessAdapter;

public class GuessYouLikeUnit extends InjectableUnit<UnitGuessYouLikeBinding, Object> {

    /** Read by the merged result callbacks when they load this class; no flags are set. */
    public static final int FLAGS = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int UNIT_INDEX = 0;
    public int type;
    public long businessId;
    public Long bid;
    /**
     * Requested layout: 100001 gives a single vertical column and 100002, the default, a
     * three-column grid.
     */
    public int listMode = 100002;
    public int page = 1;
    public int nextPage = 1;
    /**
     * When false, loadMore starts no further request.
     */
    public boolean hasMore = true;
    /**
     * Keeps loadMore from starting a second request while one is running.
     */
    public boolean loading = false;
    public boolean listShown = false;
    /**
     * Layout last applied; because it starts at 0, the first applyListMode with either mode strips
     * any existing decorations.
     */
    public int appliedListMode = DEFAULT_VALUE;
    public final SearchUiViewModel viewModel = new SearchUiViewModel();
    // The view model that the guess requests (SearchRunnable) go through.
    public final SearchUiViewModel guessViewModel = viewModel;
    public final GuessAdapter guessAdapter;

    public GuessYouLikeUnit(Context context, AttributeSet set) {
        super(context, set);
        // The adapter starts in single-column mode until applyListMode copies listMode into it.
        // Taps on the picture and the author avatar arrive as child clicks.
        guessAdapter = new GuessAdapter(R.layout.item_guess, 0);
        guessAdapter.listMode = 100001;
        guessAdapter.addChildClickViewIds(R.id.pic);
        guessAdapter.addChildClickViewIds(R.id.author_headpic);
    }

    @Override
    public void bindView() {
        applyListMode();
    }

    @Override
    public void loadData() {
        // observe needs a non-null lifecycleOwner, and the three observers stop delivering once
        // that owner is destroyed.
        viewModel.searchResult.observe(lifecycleOwner, new ChangeObserver(0, this));
        viewModel.loadMoreState.observe(lifecycleOwner, new LiveDataObserver(1, this));
        viewModel.refreshState.observe(lifecycleOwner, new ChangeObserver(0, this));
    }

    /**
     * Resets paging to page 1, clears the shown items and starts the first request. A null bid
     * instead empties the list and stops paging, keeping the previous businessId, type and bid.
     */
    public final void reload(int type, long businessId, Long bid) {
        // Without a bid there is nothing to page through: clear the list and stop loading.
        if (bid == null) {
            hasMore = false;
            loading = false;
            guessAdapter.getData().clear();
            guessAdapter.notifyDataSetChanged();
            return;
        }
        this.businessId = businessId;
        this.type = type;
        this.bid = bid;
        page = 1;
        nextPage = 1;
        hasMore = true;
        loading = true;
        guessAdapter.getData().clear();
        guessAdapter.notifyDataSetChanged();
        new Thread(new SearchRunnable(this, type, businessId, bid)).start();
    }

    public final void loadMore() {
        if (!hasMore || loading || bid == null) return;
        loading = true;
        // Only nextPage moves here and page is not changed; for example, page 3 asks for nextPage
        // 4.
        nextPage = page + 1;
        new Thread(new TaskRunner(6, this)).start();
    }

    public void setBusinessId(final long businessId) {
        this.businessId = businessId;
    }

    public void setFixedLightLineStyle(final boolean fixedLightLine) {
        guessAdapter.fixedLightLine = fixedLightLine;
        guessAdapter.notifyDataSetChanged();
    }

    /**
     * Before the list is shown the mode is only stored, and bindView applies it later.
     */
    public void setListMode(final int mode) {
        listMode = mode;
        if (listShown) {
            applyListMode();
        }
    }

    public void setTitleMode(final int mode) {
        // Each mode only reveals its view and hides nothing; any other mode changes nothing.
        if (mode == 200002) {
            binding.guessText.setVisibility(View.VISIBLE);
        }
        if (mode == 200003) {
            binding.guessIcon.setVisibility(View.VISIBLE);
        }
    }

    public final void fetchPage() {
        // Requests page, not nextPage, at 30 items, reporting its state through loadMoreState.
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(viewModel, new SearchGuessV2Coroutine(null, page, 30, null), viewModel.loadMoreState);
    }

    public final void applyListMode() {
        // Does nothing until the binding exists.
        if (binding == null) return;
        if (appliedListMode != listMode) {
            // Stripping every decoration on a mode change keeps the grid spacing and the linear
            // spacing from stacking.
            while (binding.guessList.getItemDecorationCount() > 0) {
                binding.guessList.removeItemDecorationAt(0);
            }
            appliedListMode = listMode;
        }

        if (listMode == 100001) {
            UiUtils.addItemDecorationOnce(binding.guessList, new GridSpacingItemDecoration(1, 18, false));
            binding.guessList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }

        if (listMode == 100002) {
            UiUtils.addItemDecorationOnce(binding.guessList, new GridSpacingItemDecoration(3, 18, false));
            binding.guessList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }

        guessAdapter.listMode = listMode;

        // Reapplying the mode leaves the attached adapter in place instead of setting it again.
        if (binding.guessList.getAdapter() != guessAdapter) {
            binding.guessList.setAdapter(guessAdapter);
        }
        // The listener is replaced on each call, so repeated calls still leave a single listener.
        guessAdapter.setOnItemChildClickListener((adapter, view, position) -> new DispatchingListener(3, this).onItemClick(adapter, view, position));
        listShown = true;
    }

    // The detail guess request's arguments under the names the load-more task reads: the title
    // (businessId) and its type, the parent (bid) and the page that loads next.
    public long getBvid() { return businessId; }
    public int getDataType() { return type; }
    public Long getEid() { return bid; }
    public int getPn() { return nextPage; }

    /** Shows the works like the one given (type, its business id and its category id): reload from page 1. */
    public final void setGuessData(int type, long businessId, Long categoryId) {
        reload(type, businessId, categoryId);
    }

    /** Same as setGuessData. */
    public final void bind(int type, long businessId, Long categoryId) {
        setGuessData(type, businessId, categoryId);
    }

    /** Same as setGuessData. */
    public final void loadRecommend(int type, long businessId, Long categoryId) {
        setGuessData(type, businessId, categoryId);
    }

    /** Loads the current page. */
    public final void load() {
        fetchPage();
    }
}
