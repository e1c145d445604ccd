/*
 * Shows a home column as tabs over a pager, one page per category. For v3-managed columns,
 * loadData builds the pages straight from the column's non-empty groups and installs the pager
 * adapter. Otherwise it observes the controller's recommendCateData and starts a request for that
 * column's categories, so the pages arrive asynchronously. bindView fills the header and links the
 * tab strip to the pager, and the more button routes through onClick.
 */
package com.fenlator.common.unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import base.BaseUnit;
import base.HomePagerAdapter;
import com.fenlator.common.HomeViewModel;
import com.fenlator.common.RecommendCateCoroutineKt;
import com.fenlator.databinding.UnitOftenListenBinding;
import com.fenlator.mvc.home.bean.HomeColumnGroupBean;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.v2.HomeColumnActionListener;
import com.fenlator.widget.view.AutoHeightViewPager;
import app.ui.callback.DeleteResultObserver;

import java.util.LinkedHashMap;

@SuppressLint({"ViewConstructor"})
public final class HomeOftenUnit extends BaseUnit<UnitOftenListenBinding, HomeColumnListBean> implements View.OnClickListener {
   public final FragmentManager fragmentManager;
   // Maps each tab title to its page fragment; insertion order sets tab order, and a repeated
   // title replaces the earlier page in its first slot.
   public final LinkedHashMap<String, Fragment> pageMap;
   public final HomeViewModel controller;
   public final HomeColumnActionListener actionHandler;
   // The column this unit shows (the data given to the constructor).
   public final HomeColumnListBean bean = data;

   public HomeOftenUnit(Context context, FragmentManager fragmentManager, HomeColumnListBean bean, HomeColumnActionListener actionHandler) {
      super(context, bean);
      this.fragmentManager = fragmentManager;
      this.controller = new HomeViewModel();
      this.pageMap = new LinkedHashMap<>();
      this.actionHandler = actionHandler;
   }

   @Override
   public final void loadData() {
      if (bean.getV3Managed()) {
         // Cleared first so that calling loadData again does not keep pages from an earlier run.
         pageMap.clear();
         for (HomeColumnGroupBean group : bean.getGroups()) {
            if (group.getData().isEmpty()) continue;
            // Uses the group business type if positive, else a non-null column type as it is, else
            // 1; e.g. group 0 with column null gives 1, and group 4 gives 4.
            int groupType = group.getBusinessType() > 0 ? group.getBusinessType() :
                    (bean.getColumnType() != null ? bean.getColumnType() : 1);
            pageMap.put(group.getTitle(), new HomeOftenPageUnit(group.getData(), groupType));
         }

         // Every page stays alive off screen; max keeps the limit at 1 even when all groups were
         // empty.
         binding.oftenPage.setOffscreenPageLimit(Math.max(1, pageMap.size()));
         binding.oftenPage.setAdapter(new HomePagerAdapter(fragmentManager, pageMap));
         if (binding.oftenPage instanceof AutoHeightViewPager) {
            ((AutoHeightViewPager) binding.oftenPage).setAutoHeightEnabled(true);
         }
         return;
      }
      final HomeViewModel recommendCates = this.controller;
      // The observer is registered before the request so that its result, posted to
      // recommendCateData, reaches this unit.
      recommendCates.recommendCateData.observe(lifecycleOwner, new DeleteResultObserver(3, this));
      me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(recommendCates, continuation -> RecommendCateCoroutineKt.v2HomeRecommendCateData(
              this.data.getColumnType(), (Integer) 5, 1, 30, continuation
      ), recommendCates.recommendCateData);
   }

   @Override
   public final void bindView() {
      // Column type 1 shows the icon header and 2 the text header; other values show neither.
      if (bean.getType() == 1) {
         binding.iconTop.setVisibility(View.VISIBLE);
         binding.icon.setDataSource(bean.getIcon());
      }
      if (bean.getType() == 2) {
         binding.textTop.setVisibility(View.VISIBLE);
         binding.text.setText(bean.getTitle());
         if (null == bean.getSubTitle() || bean.getSubTitle().isEmpty()) binding.tips.setVisibility(View.GONE);
         binding.tips.setText(bean.getSubTitle());
      }

      binding.oftenPage.setPageMargin(16);
      binding.oftenTab.setupWithViewPager(binding.oftenPage);
      binding.oftenMore.setOnClickListener(this);
   }


   @Override
   public final void onClick(View v) {
      if (bean.getV3Managed() && actionHandler != null) {
         actionHandler.onMore(bean);
         return;
      }
      if (v.equals(binding.oftenMore)) {
      }
   }

}
