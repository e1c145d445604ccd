/*
 * Function1 that dispatches on type: each case casts target and value to the pair it expects, so a
 * caller must pass a matching pair or the cast fails. Case 0 adds recommend-category pages to a
 * HomeOftenUnit, cases 1 to 6 forward to static handlers on screens, and case 7 fires the
 * favorites create click. Any other type handles a placed order for a MemberBuyPopup. Every case
 * except 1 to 6 returns null.
 */
package com.fenlator.common.unit;

import androidx.fragment.app.Fragment;

import action.PopupClickAction;
import base.HomePagerAdapter;
import com.fenlator.common.popup.BaseCenterPopup;
import com.fenlator.common.popup.BuyConfirmPopup;
import com.fenlator.common.popup.BuyQrCodePopup;
import com.fenlator.common.popup.FavoritesOperatePopup;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.databinding.PopupFavoritesCreateBinding;
import com.fenlator.main.account.SystemSetActivity;
import com.fenlator.main.goods.waqu.WaquPopupClickAction;
import com.fenlator.main.more.MoreDramaActivity;
import com.fenlator.main.more.MoreRankingActivity;
import com.fenlator.mvc.drama.home.DramaFragmentV2;
import com.fenlator.mvc.home.bean.PayOrderPlaceBean;
import com.fenlator.mvc.home.bean.RecommendCateDataBean;
import com.fenlator.mvc.home.bean.TableRecommendCateDataBean;
import com.fenlator.mvc.home.v3.HomeV3RecommendCategoriesResponse;
import com.fenlator.mvc.mine.FavoritesActivity;
import com.fenlator.mvc.mine.home.ListenFragment;
import com.fenlator.widget.view.AutoHeightViewPager;
import com.lxj.xpopup.core.BasePopupView;
import model.GoodsItem;
import coupon.PayOrderInfo;
import media.PasswordTips;
import app.order2.ListenOrderHistory;
import price.PriceUtil;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.popup.core.PopupConfig;
import kotlin.jvm.functions.Function1;

public final class HomeUnitCallback implements Function1 {
   public final int type;
   /**
    * The object each branch acts on; its class must match the branch chosen by type.
    */
   public final Object target;

   public HomeUnitCallback(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      Object result;
      switch (this.type) {
         case 0: {
            TableRecommendCateDataBean data = (TableRecommendCateDataBean) value;
            HomeOftenUnit unit = (HomeOftenUnit) this.target;
            LinkedHashMap<String, Fragment> pageMap = unit.pageMap;
            // pageMap is not cleared here, so each row is added to the pages already present, and
            // a repeated category name replaces its page.
            for (RecommendCateDataBean row : data.getRows()) {
               // Uses the row type if non-null and positive, else the column type if positive,
               // else 1; e.g. row null with column 0 gives 1, and row null with column 3 gives 3.
               int businessType = row.getBusinessType() != null && row.getBusinessType() > 0
                       ? row.getBusinessType()
                       : unit.bean.getColumnType() != null && unit.bean.getColumnType() > 0
                       ? unit.bean.getColumnType() : 1;
               pageMap.put(row.getCategoryName(), new HomeOftenPageUnit(row.getData(), businessType));
            }
            // The limit follows this response's row count, not pageMap's size.
            unit.binding.oftenPage.setOffscreenPageLimit(data.getRows().size());
            unit.binding.oftenPage.setAdapter(new HomePagerAdapter(unit.fragmentManager, pageMap));
            if (unit.binding.oftenPage instanceof AutoHeightViewPager) {
               ((AutoHeightViewPager) unit.binding.oftenPage).setAutoHeightEnabled(true);
            }
            result = null;
            break;
         }
         case 1:
            // Cases 1 to 6 return whatever the screen's static handler returns.
            result = SystemSetActivity.onRecentOrderHistory((SystemSetActivity)this.target, (PasswordTips)value);
            break;
         case 2:
            result = MoreDramaActivity.onDramaListLoaded((MoreDramaActivity)this.target, (ArrayList)value);
            break;
         case 3:
            result = MoreRankingActivity.onRecommendCategoriesLoaded((MoreRankingActivity)this.target, (HomeV3RecommendCategoriesResponse)value);
            break;
         case 4:
            result = DramaFragmentV2.onDramaListLoaded((DramaFragmentV2)this.target, (ArrayList)value);
            break;
         case 5:
            result = FavoritesActivity.onFavoritesResult((FavoritesActivity)this.target, (Boolean)value);
            break;
         case 6:
            result = ListenFragment.onListenHistoryLoaded((ListenFragment)this.target, (ListenOrderHistory)value);
            break;
         case 7: {
            BaseCenterPopup popup = (FavoritesOperatePopup) this.target;
            // Without a listener nothing happens; otherwise the typed name goes out with the fixed
            // code 20000002.
            if (popup.popupClickListener != null) {
               String name = ((PopupFavoritesCreateBinding) popup.binding).createName.getText().toString();
               popup.popupClickListener.onPopupClick(popup, 20000002, null, name);
            }
            result = null;
            break;
         }
         // Any type outside 0 to 7 lands here and treats value as a placed order.
         default: {
            PayOrderPlaceBean order = (PayOrderPlaceBean) value;
            MemberBuyPopup popup = (MemberBuyPopup) this.target;
            // A null price skips the check; a returned price that PriceUtil.isSame rejects against
            // payAmount shows a toast and returns before any popup state changes.
            if (order.getPrice() != null) {
               if (!PriceUtil.isSame(popup.payAmount, order.getPrice())) {
                  ToastUtil.show(popup.getContext(), popup.getContext().getString(2131953495));
                  return null;
               }
            }
            // The order id is stored in remainingTime before any branch is taken.
            popup.remainingTime = order.getOrderId();
            // The goods at selectedPosition supply the name and price for the payment info built
            // below.
            GoodsItem goods = popup.goodsList.get(popup.selectedPosition);
            // The order finishes at once when the id is positive and the order is free or has no
            // code URL; e.g. id 42, payFree false and an empty codeUrl call onOrderPlaced.
            if (order.getOrderId() != null && order.getOrderId() > 0L && (Boolean.TRUE.equals(order.getPayFree())
                    || order.getCodeUrl() == null || order.getCodeUrl().length() == 0)) {
               popup.onOrderPlaced();
            } else {
               String pullUpType = order.getPullUpType();
               // Any pull-up type other than scanCode shows a confirm popup, built only while none
               // exists, so a later order leaves the existing one in place.
               if (!pullUpType.equals("scanCode")) {
                  if (popup.buyConfirmPopup == null) {
                     PayOrderInfo info = new PayOrderInfo(order.getCreateTimestamp(), order.getCodeUrl(),
                             order.getPayMethod(), order.getPullUpType(), order.getOrderId(), goods.getName(), goods.getPrice());
                     popup.buyConfirmPopup = new BuyConfirmPopup(popup.getContext(), info, 1000000);
                     popup.getContext();
                     // The same popup settings are applied to the confirm popup and the QR code
                     // popup.
                     PopupConfig config = new PopupConfig();
                     Boolean enabled = Boolean.TRUE;
                     config.autoDismiss = enabled;
                     config.dismissOnOutsideTouch = enabled;
                     config.anchorView = null;
                     config.animator = null;
                     config.hasShadow = enabled;
                     config.fullScreenImmersive = enabled;
                     config.enableDrag = true;
                     config.hasBlur = false;
                     config.attachToDecor = true;
                     config.keepOpen = true;
                     config.destroyOnDismiss = false;
                     config.focusable = true;
                     config.adjustForKeyboard = enabled;
                     BasePopupView confirmPopup = popup.buyConfirmPopup;
                     confirmPopup.popupInfo = config;
                     confirmPopup.show();
                     popup.buyConfirmPopup.setOnPopupClickListener(new WaquPopupClickAction(popup, 3));
                     // The member popup is dismissed only after the confirm popup is shown and its
                     // click listener is set.
                     popup.dismiss();
                  }
               } else if (popup.buyQrCodePopup == null) {
                  popup.onOrderPlaced();
                  PayOrderInfo info = new PayOrderInfo(order.getCreateTimestamp(), order.getCodeUrl(),
                          order.getPayMethod(), order.getPullUpType(), order.getOrderId(), goods.getName(), goods.getPrice());
                  popup.buyQrCodePopup = new BuyQrCodePopup(popup.getContext(), info);
                  popup.getContext();
                  PopupConfig config = new PopupConfig();
                  Boolean enabled = Boolean.TRUE;
                  config.autoDismiss = enabled;
                  config.dismissOnOutsideTouch = enabled;
                  config.anchorView = null;
                  config.animator = null;
                  config.hasShadow = enabled;
                  config.fullScreenImmersive = enabled;
                  config.enableDrag = true;
                  config.hasBlur = false;
                  config.attachToDecor = true;
                  config.keepOpen = true;
                  config.destroyOnDismiss = false;
                  config.focusable = true;
                  config.adjustForKeyboard = enabled;
                  BasePopupView qrCodePopup = popup.buyQrCodePopup;
                  qrCodePopup.popupInfo = config;
                  qrCodePopup.show();
                  // Clicks on the QR popup go to a PopupClickAction that holds this member popup.
                  popup.buyQrCodePopup.setOnPopupClickListener(new PopupClickAction(popup, 1));
                  popup.dismiss();
               }
            }
            result = null;
         }
      }

      return result;
   }
}
