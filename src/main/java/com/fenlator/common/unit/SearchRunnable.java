/*
 * Requests the next page of guess-you-like results for one item. It builds a DetailGuessRequest
 * from the stored id, type and parent id plus the unit's nextPage and a page size of 9, then sends
 * it through the unit's SearchUiViewModel so the result lands in refreshState.
 */
package com.fenlator.common.unit;

import com.fenlator.mvc.search.DetailGuessRequest;
import com.fenlator.mvc.search.SearchUiViewModel;

public final class SearchRunnable implements Runnable {

    public final GuessYouLikeUnit unit;

    public final int type;

    public final long id;

    public final Long parentId;

    public SearchRunnable(GuessYouLikeUnit unit,int type,long id,Long parentId) {
        this.unit=unit;
        this.type=type;
        this.id=id;
        this.parentId=parentId;
    }

    @Override
    public final void run() {
        int unitIndex = GuessYouLikeUnit.UNIT_INDEX;
        GuessYouLikeUnit guessYouLikeUnit = this.unit;
        guessYouLikeUnit.getClass();
        // parentId is unboxed here, so it must not be null when the runnable runs.
        long parentId = this.parentId;
        int nextPage = guessYouLikeUnit.nextPage;
        SearchUiViewModel searchUiViewModel = guessYouLikeUnit.guessViewModel;
        searchUiViewModel.getClass();
        int type = this.type;
        long id = this.id;
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(searchUiViewModel,new DetailGuessRequest(id,type,parentId,nextPage,9,null),searchUiViewModel.refreshState);
    }
}
