/*
 * Renders up to the first three entries of a ranking list, each as a HomeRankingViewUnit appended
 * to rankingItemMain with its index and rankStyle. The first entry's cover image also becomes the
 * backdrop, with corner radii 0, 0, 14, 14; an empty list adds nothing.
 */
package com.fenlator.common.unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import base.BaseUnit;
import com.fenlator.databinding.UnitHomeRankingItemBinding;
import com.fenlator.mvc.home.bean.HomeInfoBean;

import java.util.ArrayList;

@SuppressLint({"ViewConstructor"})
public final class HomeRankingUnit extends BaseUnit<UnitHomeRankingItemBinding, ArrayList<HomeInfoBean>> {
   // Read in bindView, so it must be set before binding.
   public int rankStyle;

   public HomeRankingUnit(Context context, Object bean) { super(context, (ArrayList<HomeInfoBean>) bean); }

   @Override
   public final void bindView() {
      for (int i = 0; i < this.data.size(); i++) {
         if (i > 2) {
            return;
         }
         if (i == 0) {
            binding.rankingItemBack.setCornerRadius(0.0F, 0.0F, 14.0F, 14.0F);
            binding.rankingItemBack.setDataSource(data.get(i).getCoverImgUrl());
         }
         final HomeRankingViewUnit homeRankingUnitView = new HomeRankingViewUnit(getContext(), data.get(i), i, rankStyle);
         binding.rankingItemMain.addView(homeRankingUnitView, new ViewGroup.LayoutParams(
                 ViewGroup.LayoutParams.MATCH_PARENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT
         ));
      }
   }
}
