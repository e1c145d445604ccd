package app.ui.callback;

import androidx.lifecycle.Observer;

import app.favorite.FavoriteFolderListBean;
import app.popup.buy.MemberBalanceHandler;

import com.fenlator.common.popup.FavoritesPopup;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.mvc.home.bean.HomeListBean;
import com.fenlator.mvc.mine.home.ListenFragment;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import observer.ResourceStateObserver;
import resource.ResourceState;

/**
 * LiveData observer dispatched by kind: hands a result to the page, unit or popup that asked for
 * it. Value and target are cast by kind, so a wrong pair throws ClassCastException.
 */
public final class RecordObserver implements Observer {

    public final int kind;
    public final Object target;

    public RecordObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Cancel-like results of CommentAdapter: ActionDispatcher kind 0 lowers the count.
                BaseViewModelExtKt.parseState((ResourceState) value, new ActionDispatcher(0, target));
                return;
            case 3:
                // Ranking data of HomeRankingListUnit: ActionDispatcher kind 4 builds its tabs.
                BaseViewModelExtKt.parseState((ResourceState) value, new ActionDispatcher(4, target));
                return;
            case 4:
                BaseViewModelExtKt.parseState((ResourceState) value, new ResourceStateObserver(4, target));
                return;
            case 9:
                ListenFragment.dispatchSubscriptions((ListenFragment) target, (HomeListBean) value);
                return;
            case 12: {
                // The folder list of the favourites popup replaces the rows it shows.
                FavoritesPopup popup = (FavoritesPopup) target;
                BaseViewModelExtKt.parseState((ResourceState) value, page -> {
                    popup.favoritesAdapter.setList(((FavoriteFolderListBean) page).getRows());
                    return null;
                });
                return;
            }
            default: {
                // The member popup's balance: MemberBalanceHandler kind 0 shows it, other kinds
                // report a failed request.
                MemberBuyPopup popup = (MemberBuyPopup) target;
                BaseViewModelExtKt.parseState((ResourceState) value, new MemberBalanceHandler(popup, 0), new MemberBalanceHandler(popup, 1));
            }
        }
    }
}
