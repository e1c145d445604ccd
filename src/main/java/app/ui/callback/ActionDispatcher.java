/*
 * Turns the result of an asynchronous request into UI updates, with the kind chosen at
 * construction deciding both how target is cast and what is done with the result. Kinds 0 and 1
 * roll back a like on the comment at the adapter's saved click position. Kinds 2 and 3 fill home
 * list adapters, and kind 4 rebuilds the ranking tabs and pages. Kinds 5 and 6 hand off to static
 * drama fragment handlers, and any other kind stores a coin balance on GoldCoinBuyPopup and then
 * requests the price. Each kind must be paired with its matching target type; a mismatch fails
 * with ClassCastException when invoke runs.
 */
package app.ui.callback;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bean.CoinBalance;
import app.media2.GuessYouKeBean;
import kotlin.jvm.functions.Function1;
import model.CommentItem;
import app.ui.pager.RankingPagerAdapter;

import badge.UiUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.fenlator.common.CoinNameHelper;
import com.fenlator.common.popup.GoldCoinBuyPopup;
import com.fenlator.common.unit.GuessYouLikeUnit;
import com.fenlator.common.unit.HomeRankingListUnit;
import com.fenlator.common.unit.HomeRankingPageUnit;
import com.fenlator.common.unit.HomeThemeUnit;
import com.fenlator.databinding.PopupGoldCoinBuyBinding;
import com.fenlator.databinding.UnitHomeRankingBinding;
import com.fenlator.mvc.drama.home.DramaFragment;
import com.fenlator.mvc.drama.home.DramaFragmentV2;
import com.fenlator.mvc.goods.DetailPriceCoroutine;
import com.fenlator.mvc.goods.GoodsViewModel;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.bean.HomeDataInfoBean;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.mvc.home.bean.HomeRankingBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 按 kind 分派的回调：
 * 取消点赞成功后更新点赞状态和数字并刷新适配器，以及猜你喜欢、排行榜、金币余额等结果处理
 */
public final class ActionDispatcher implements Function1 {

    /**
     * Selects the branch in invoke: values 0 to 6 have their own case, and every other value, such
     * as the 7 used by LiveDataObserver kind 9, reaches the default branch.
     */
    public final int kind;
    /**
     * The adapter, unit, fragment or popup that the result is applied to; its runtime type has to
     * match the class the kind's branch casts to.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns null except for kinds 5 and 6, which return whatever the fragment handler returns.
     */
    @Override
    public Object invoke(Object result) {
        // Only read in case 2, where it supplies true when the unit is on page 1.
        boolean flag = true;
        int zero=0;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // The result is unboxed here, so a null Boolean throws NullPointerException
                    // instead of being treated as a failure.
                    Boolean success = (Boolean)result;
                    CommentAdapter adapter = (CommentAdapter)target;
                    adapter.getClass();
                    if (success) {
                        // The position was saved by CommentAdapter.onItemChildClick before the
                        // request went out, so this relies on the list still holding the clicked
                        // row at that index.
                        int position = adapter.position;
                        CommentItem item = adapter.items.get(position);
                        item.setLiked(Boolean.FALSE);
                        // Unliking decrements the count with a floor of zero and treats a null
                        // count as 0, so null becomes max(0, -1) = 0 and 5 becomes 4.
                        item.setLikeCount(Math.max(0, (item.getLikeCount() == null ? 0 : item.getLikeCount().intValue()) - 1));
                        // Redraws the whole list so bindItem reads the new liked state and
                        // refreshes the tint, the count and the tag used by the next click.
                        adapter.notifyDataSetChanged();
                    }
                    return null;
                }
                
            case 1:
                {
                    Boolean success = (Boolean)result;
                    CommentAdapter2 adapter = (CommentAdapter2)target;
                    adapter.getClass();
                    if (success) {
                        // Works like case 0, but first shows a short toast from a string resource
                        // and reads the row index from clickedPosition.
                        ToastUtils.showShort(2131952002); 
                        int position = adapter.clickedPosition;
                        CommentItem item = adapter.items.get(position);
                        item.setLiked(Boolean.FALSE);
                        item.setLikeCount(Math.max(0, (item.getLikeCount() == null ? 0 : item.getLikeCount().intValue()) - 1));
                        adapter.notifyDataSetChanged();
                    }
                    return null;
                }
            case 2:
                {
                    GuessYouKeBean guess = (GuessYouKeBean)result;
                    int flags=GuessYouLikeUnit.FLAGS;
                    GuessYouLikeUnit unit = (GuessYouLikeUnit)target;
                    unit.getClass();
                    // Missing or empty rows leave the adapter untouched, so an empty later page
                    // does not clear what is already shown.
                    if (guess.getRows() != null) {
                        if (!guess.getRows().isEmpty()) {
                            List<HomeInfoBean> list = guess.getRows();
                            // firstPage is true only when unit.page equals 1, so page 1 gives true
                            // and page 2 gives false; it is passed to refreshListData along with
                            // -1.
                            boolean firstPage = unit.page != 1 ? false : flag;
                            UiUtils.refreshListData(unit.guessAdapter, list, -1, firstPage);
                        }
                    }
                    return null;
                }
            case 3:
                {
                    // The result list is cast but not read; the items come from the unit's own
                    // data, which must be a HomeColumnListBean.
                    ArrayList items = (ArrayList)result;
                    HomeThemeUnit unit = (HomeThemeUnit)target;
                    List<HomeInfoBean> list = ((HomeColumnListBean)unit.data).getData();
                    unit.adapter.setItems(list);
                    return null;
                }
            case 4:
                {
                    HomeRankingBean data = (HomeRankingBean)result;
                    HomeRankingListUnit unit = (HomeRankingListUnit)target;
                    LinkedHashMap<String, Fragment> map = unit.pageFragments;
                    // Clearing first drops pages left from an earlier result; the map keeps
                    // insertion order, so pages follow the order in which the tabs are added.
                    map.clear();
                    for (HomeColumnListBean item : data.getRows()) {
                        TabLayout tab = ((UnitHomeRankingBinding)unit.binding).rankingTab;
                        TabLayout.Tab tabItem = tab.newTab();
                        tabItem.setText(item.getTitle());
                        tab.addTab(tabItem);
                        int columnType = 0;
                        // A null column type falls back to 0; the value comes from the unit, not
                        // the row, so every page gets the same one.
                        Integer columnType2 = unit.data.getColumnType();
                        if (columnType2 != null) {
                            columnType = columnType2.intValue();
                        }
                        HomeRankingPageUnit page = new HomeRankingPageUnit(item, columnType);
                        // Pages are keyed by title, so two rows with the same title leave a single
                        // page in the map, while both still add a tab.
                        map.put(item.getTitle(), page);
                    }
                    ((UnitHomeRankingBinding)unit.binding).rankingPage.setOffscreenPageLimit(map.size());
                    ((UnitHomeRankingBinding)unit.binding).rankingPage.setAdapter(new RankingPagerAdapter(unit.fragmentManager, map));
                    return null;
                }
            case 5:
                return DramaFragment.handleHomeData((DramaFragment)target, (HomeDataInfoBean)result);
            case 6:
                return DramaFragmentV2.handleHomeData((DramaFragmentV2)target, (HomeDataInfoBean)result);
            default:
                {
                    CoinBalance data = (CoinBalance)result;
                    int flags=GoldCoinBuyPopup.FLAGS;
                    GoldCoinBuyPopup popup = (GoldCoinBuyPopup)target;
                    popup.getClass();
                    // A null balance becomes 0.
                    int balance = (data.getBalance() != null) ? data.getBalance().intValue() : zero;
                    Object[] objArr = new Object[1];
                    // The balance is stored on the popup before it is formatted, so popup.balance
                    // and the shown text hold the same number.
                    Integer balance2 = popup.balance = balance;
                    TextView view = ((PopupGoldCoinBuyBinding)popup.binding).goldBalance;
                    objArr[0] = String.valueOf(balance2);
                    // The decimal text of the balance is the only format argument passed to
                    // CoinNameHelper with the string resource.
                    String txt = CoinNameHelper.getLocalizedString(popup.getContext(), 2131952608, objArr);
                    view.setText(txt);
                    long chapterId = popup.chapterId;
                    long bookId = popup.bookId;
                    GoodsViewModel goodsViewModel = popup.goldViewModel;
                    goodsViewModel.getClass();
                    // Once the balance is shown, a price request is built from chapterId,
                    // popupType and bookId and run through requestNoCheck, with priceState as the
                    // state that receives the result; ResultDispatcher kind 7 is the branch that
                    // lays out a GetBuyPriceBean on this popup.
                    DetailPriceCoroutine detailPriceCoroutine = new DetailPriceCoroutine(chapterId, popup.popupType, bookId, null);
                    me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.requestNoCheck(goodsViewModel, detailPriceCoroutine, goodsViewModel.priceState);
                    return null;
                }
        }
    }
}
