/*
 * Runs one of several callbacks through a single Function1, chosen by the kind fixed at
 * construction; target and the argument are cast to the types that kind expects. Kinds 0, 8 and 9
 * do their work here: a comment-action result for CommentAdapter2, a search result with paging for
 * SeekingPopup, and a payment status for MemberBuyPopup. Kinds 1 to 7 forward to static lambda
 * methods on the target's class, and every other kind goes to CommentInfoActivity's reply handler.
 * If kind, target and argument types don't match, the casts throw ClassCastException.
 */
package app.ui.callback;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.databinding.PopupHomeSeekingBinding;
import com.fenlator.main.account.DeletionConfirmActivity;
import com.fenlator.main.account.SystemSetActivity;
import com.fenlator.main.comment.CommentInfoActivity;
import com.fenlator.main.goods.BuyVipActivity;
import com.fenlator.main.more.MoreRankingActivity;
import com.fenlator.mvc.drama.home.DramaFragment;
import com.fenlator.mvc.home.bean.HomeRankingBean;
import com.fenlator.mvc.home.bean.HomeSeekSearchBean;
import com.fenlator.mvc.home.v3.HomeV3QuickNavAttribution;
import com.fenlator.mvc.mine.FavoritesActivity;
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerInfoActivity;
import com.fenlator.mvc.mine.popup.SeekingPopup;
import kotlin.jvm.functions.Function1;
import adapter.BaseItemAdapter;
import model.CommentItem;
import listener.CommentActionListener;
import app.order2.PayOrderDetailBean;
import menu.SeekSearchInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Single-argument callback that dispatches on kind. */
public final class ActionDispatcher2 implements Function1 {
    /**
     * Selects the branch in invoke: 0 to 9 have their own cases, and any other value, negative
     * included, takes the default.
     */
    public final int kind;
    public final Object target;

    public ActionDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                // Unboxed by the if below, so a null result throws NullPointerException, and a
                // false result does nothing.
                Boolean success = (Boolean) arg;
                CommentAdapter2 adapter = (CommentAdapter2) target;
                if (success) {
                    ToastUtils.showShort(2131951998);
                    CommentActionListener listener = adapter.itemListener;
                    if (listener != null) {
                        // Reports action code 10001 with no view and the adapter's
                        // selectedComment; content taps in CommentAdapter2 use 10000, so listeners
                        // can tell the two apart.
                        listener.onAction(null, 10001, adapter.selectedComment);
                    }
                }
                return null;
            }
            case 1:
                return DeletionConfirmActivity.requestDeletionCode$lambda$0((DeletionConfirmActivity) target, (Boolean) arg);
            case 2:
                return SystemSetActivity.logout$lambda$0((SystemSetActivity) target, (Boolean) arg);
            case 3:
                return BuyVipActivity.requestGoodsList$lambda$0((BuyVipActivity) target, (ArrayList) arg);
            case 4:
                return MoreRankingActivity.requestAllRanking$lambda$1((MoreRankingActivity) target, (HomeRankingBean) arg);
            case 5:
                return DramaFragment.requestAD$lambda$0((DramaFragment) target, (ArrayList) arg);
            case 6:
                return FavoritesActivity.deleteQuestion$lambda$0((FavoritesActivity) target, (Boolean) arg);
            case 7:
                return WaquV2AnswerInfoActivity.onCreate$lambda$1((WaquV2AnswerInfoActivity) target, (CommentItem) arg);
            case 8: {
                HomeSeekSearchBean bean = (HomeSeekSearchBean) arg;
                SeekingPopup popup = (SeekingPopup) target;
                List<SeekSearchInfoBean> rows;
                // A null row list is replaced by an empty one, so setList and the isEmpty check
                // below always get a list.
                if (bean.getRows() == null) {
                    rows = Collections.emptyList();
                } else {
                    rows = bean.getRows();
                }
                BaseItemAdapter adapter = popup.seekAdapter;
                adapter.setList(rows);
                PopupHomeSeekingBinding binding = (PopupHomeSeekingBinding) popup.binding;
                if (!rows.isEmpty()) {
                    Integer total = bean.getTotal();
                    // Set inside the condition only when total is positive; the division is done
                    // in double so it rounds up: total 12 gives ceil(2.4) = 3 pages, total 5 gives
                    // 1, and a null or non-positive total falls back to 1.
                    int pageCount;
                    // 每页 5 条，至少 1 页
                    if (total == null || total.intValue() <= 0
                            || (pageCount = (int) Math.ceil((double) total.intValue() / 5)) < 1) {
                        pageCount = 1;
                    }
                    popup.pageCount = pageCount;
                    // Keeps the current page inside the new range: currentPage 4 with pageCount 3
                    // becomes 3.
                    popup.currentPage = Math.min(popup.currentPage, pageCount);
                    binding.seekingBreak.setVisibility(View.VISIBLE);
                    // With a single page, the previous and next buttons are hidden.
                    boolean multiPage = popup.pageCount > 1;
                    binding.seekingPrev.setVisibility(multiPage ? View.VISIBLE : View.GONE);
                    binding.seekingNext.setVisibility(multiPage ? View.VISIBLE : View.GONE);
                    // The indicator text is formatted with the current page and then the total,
                    // both boxed as Integer for the format arguments.
                    binding.seekingNum.setText(popup.getContext()
                            .getString(2131953716, Integer.valueOf(popup.currentPage), Integer.valueOf(popup.pageCount)));
                } else {
                    // An empty result resets paging to page 1 of 1, hides the break view and shows
                    // the empty layout in the adapter.
                    popup.currentPage = 1;
                    popup.pageCount = 1;
                    binding.seekingBreak.setVisibility(View.GONE);
                    adapter.setEmptyView(2131558596);
                }
                return null;
            }
            case 9: {
                PayOrderDetailBean detail = (PayOrderDetailBean) arg;
                MemberBuyPopup popup = (MemberBuyPopup) target;
                // The status is stored whatever its value; only status 1 reports the purchase and
                // runs onPaySuccess, and a null status throws on intValue.
                popup.payStatus = detail.getPayStatus();
                if (detail.getPayStatus().intValue() == 1) {
                    HomeV3QuickNavAttribution.reportVipPaySuccess(popup.getContext());
                    popup.onPaySuccess();
                }
                return null;
            }
            default:
                // Reached for every kind not listed above.
                return CommentInfoActivity.replay$lambda$0((CommentInfoActivity) target, (CommentItem) arg);
        }
    }
}
