/*
 * Applies results to the UI by kind, in the same pattern as ActionDispatcher. Kinds 0 and 1 mark
 * the clicked comment as liked and raise its count, kind 3 refreshes the guess-you-like list, and
 * kind 7 lays out the gold coin purchase popup from a price response. Other kinds hand the result
 * to static activity or fragment handlers. For the two comment adapters, the row is found through
 * the position each adapter saved at click time.
 */
package app.ui.callback;

import android.widget.TextView;

import app.media2.GuessYouKeBean;
import app.bean.GetBuyPriceBean;
import model.CommentItem;
import app.text.TextStyler;
import kotlin.jvm.functions.Function1;

import badge.UiUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.fenlator.common.CoinNameHelper;
import com.fenlator.common.popup.GoldCoinBuyPopup;
import com.fenlator.common.unit.GuessYouLikeUnit;
import com.fenlator.databinding.PopupGoldCoinBuyBinding;
import com.fenlator.main.account.DeletionConfirmActivity;
import com.fenlator.main.comment.CommentInfoActivity;
import com.fenlator.main.more.MoreRankingActivity;
import com.fenlator.mvc.comment.dialog.CommentDialogActivity;
import com.fenlator.mvc.drama.home.DramaFragmentV2;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.mvc.home.bean.HomeMemberInfoBean;
import com.fenlator.mvc.home.v3.HomeV3RankGroupsResponse;

import java.util.Collections;
import java.util.List;

/**
 * 按 kind 分派的回调：
 * 点赞成功后更新点赞状态和数字并刷新适配器，以及猜你喜欢、金币购买价格等结果处理
 */
public final class ResultDispatcher implements Function1 {

    /**
     * Cases 0 to 7 are handled explicitly; any other value is treated as a CommentInfoActivity
     * delete result.
     */
    public final int kind;
    public final Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns null except where a static handler's return value is passed back.
     */
    @Override
    public Object invoke(Object result) {
        boolean flag = true;
        int zero=0;
        Object target = this.target;
        switch (this.kind) {
            case 1:
                {
                    Boolean success = (Boolean)result;
                    CommentAdapter2 adapter = (CommentAdapter2)target;
                    adapter.getClass();
                    if (success) {
                        // Unlike kind 0, this shows a toast before updating the row.
                        ToastUtils.showShort(2131952003);
                        int position = adapter.clickedPosition;
                        CommentItem item = adapter.items.get(position);
                        item.setLiked(Boolean.TRUE);
                        // A null count is treated as zero, so null becomes 1 and 4 becomes 5; no
                        // upper bound is applied.
                        item.setLikeCount((item.getLikeCount() != null ? item.getLikeCount().intValue() : zero) + 1);
                        adapter.notifyDataSetChanged();
                    }
                    return null;
                }
            case 0:
                {
                    Boolean success = (Boolean)result;
                    CommentAdapter adapter = (CommentAdapter)target;
                    adapter.getClass();
                    if (success) {
                        int position = adapter.position;
                        CommentItem item = adapter.items.get(position);
                        item.setLiked(Boolean.TRUE);
                        item.setLikeCount((item.getLikeCount() != null ? item.getLikeCount().intValue() : zero) + 1);
                        adapter.notifyDataSetChanged();
                    }
                    return null;
                }
            case 2:
                // The result is cast to Boolean and handed to the activity's delete handler.
                return CommentDialogActivity.onDeleteDone((CommentDialogActivity)target, (Boolean)result);
            case 3:
                {
                    GuessYouKeBean keBean = (GuessYouKeBean)result;
                    int flags=GuessYouLikeUnit.FLAGS;
                    GuessYouLikeUnit unit = (GuessYouLikeUnit)target;
                    unit.getClass();
                    // Missing or empty rows leave the list as it is; firstPage below is true only
                    // when the unit is on page 1.
                    if (keBean.getRows() != null) {
                        if (!keBean.getRows().isEmpty()) {
                            List<HomeInfoBean> list = keBean.getRows();
                            boolean firstPage = unit.page != 1 ? false : flag;
                            UiUtils.refreshListData(unit.guessAdapter, list, -1, firstPage);
                        }
                    }
                    return null;
                }
            case 4:
                return DeletionConfirmActivity.onDeletionResult((DeletionConfirmActivity)target, (Boolean)result);
            case 5:
                return MoreRankingActivity.bridgeV3RankGroups((MoreRankingActivity)target, (HomeV3RankGroupsResponse)result);
            case 6:
                return DramaFragmentV2.bindMemberTips((DramaFragmentV2)target, (HomeMemberInfoBean)result);
            case 7:
                {
                    GetBuyPriceBean buyPrice = (GetBuyPriceBean)result;
                    GoldCoinBuyPopup popup = (GoldCoinBuyPopup)target;
                    boolean limited, chapterEnable, wholeEnable;
                    // Stored before any checks, so the popup keeps the full response.
                    popup.chapterInfo = buyPrice;
                    int chapterCount = GoldCoinBuyPopup.getChapterCount(buyPrice);
                    int wholeCount = GoldCoinBuyPopup.getWholeCount(buyPrice);
                    List<String> limitModes=(buyPrice.getBuyLimit()==null?Collections.emptyList():buyPrice.getBuyLimit().getModes());
                    // limited holds only when buyLimit exists, is enabled and lists at least one
                    // mode; an enabled limit with no modes still allows both options.
                    limited=((buyPrice.getBuyLimit()!=null)&&buyPrice.getBuyLimit().isEnabled())&&(limitModes!=null&&!limitModes.isEmpty());
                    // Each option needs a positive count and, under a limit, its mode name; for
                    // example, counts 3 and 10 with modes ["CHAPTER"] enable chapter purchase but
                    // not whole purchase.
                    chapterEnable = (chapterCount > 0) && (!limited || limitModes.contains("CHAPTER"));
                    wholeEnable=(wholeCount > 0) && (!limited || limitModes.contains("WHOLE"));
                    ((PopupGoldCoinBuyBinding)popup.binding).goldChapter.setVisibility(chapterEnable ? 0 : 4);
                    ((PopupGoldCoinBuyBinding)popup.binding).goldWhole.setVisibility(wholeEnable ? 0 : 4);
                    // popupType is narrowed to int; 1 and 2 select different string resources
                    // below, and any other value uses the texts chosen for non-1 types.
                    int popType = (int)popup.popupType;
                    if (chapterEnable) {
                        String title=popup.chapterTitle;
                        // A null or blank chapter title falls back to a string resource chosen by
                        // popType.
                        if(title == null || title.trim().isEmpty()) {
                        	title=popup.getContext().getString(popType == 1 ? 2131954013 : 2131954012);
						}
                        TextView view = ((PopupGoldCoinBuyBinding)popup.binding).goldChapterText;
                        int count = (int) chapterCount;
                        TextStyler.setCountText(view, title, count, popType == 1 ? 2131951823 : 2131951822);
                    }
                    if (wholeEnable) {
                        // For popType 2 the text is first set from one localized resource, then
                        // replaced by coloured text built from another; both use the whole count.
                        if (popType == 2) {
                            int count1 = (int) wholeCount;
                            String text = CoinNameHelper.getLocalizedString(popup.getContext(), 2131951831, new Object[]{count1});
                            ((PopupGoldCoinBuyBinding)popup.binding).goldWholeText.setText(text);
                            TextView view = ((PopupGoldCoinBuyBinding)popup.binding).goldWholeText;
                            int count2 = (int)wholeCount;
                            TextStyler.setColoredText(view, CoinNameHelper.getLocalizedString(popup.getContext(), 2131952606, new Object[]{count2}), androidx.core.content.ContextCompat.getColor(popup.getContext(), 2131099796));
                        }
                        else {
                            // Other types show the whole count with an empty title.
                            TextView view = ((PopupGoldCoinBuyBinding)popup.binding).goldWholeText;
                            int count = (int) wholeCount;
                            TextStyler.setCountText(view, "", count, 2131951823);
                        }
                    }
                    // Chapter purchase takes priority when both options are enabled: buyMode
                    // becomes 1, chapter is checked, and the submit text uses the chapter count.
                    if (chapterEnable) {
                        popup.buyMode=1;
                        ((PopupGoldCoinBuyBinding)popup.binding).goldChapterCheck.setChecked(true);
                        ((PopupGoldCoinBuyBinding)popup.binding).goldWholeCheck.setChecked(false);
                        popup.updateSubmitText((int)chapterCount);
                    	return null;
					}
                    // Whole purchase is selected only when chapter purchase is unavailable, which
                    // sets buyMode to 0; if neither is enabled, the check boxes, buyMode and
                    // submit text are left unchanged.
                    if (wholeEnable) {
                        popup.buyMode = 0;
                        ((PopupGoldCoinBuyBinding)popup.binding).goldChapterCheck.setChecked(false);
                        ((PopupGoldCoinBuyBinding)popup.binding).goldWholeCheck.setChecked(true);
                        popup.updateSubmitText((int)wholeCount);
                    }
                    return null;
                }
                
            default:
                return CommentInfoActivity.onDeleteSucceeded((CommentInfoActivity)target, (Boolean)result);
        }
    }
}
