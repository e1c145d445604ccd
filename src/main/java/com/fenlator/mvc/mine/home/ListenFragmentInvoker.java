/*
 * Lets one Kotlin callback class serve two ListenFragment handlers, picked by the kind fixed at
 * construction, and returns the chosen handler's result.
 */
package com.fenlator.mvc.mine.home;

import com.fenlator.mvc.home.bean.HomeListBean;
import app.favorite.FavoriteFolderListBean;
import kotlin.jvm.functions.Function1;

public final class ListenFragmentInvoker implements Function1 {
   public final int kind;
   public final ListenFragment fragment;

   public ListenFragmentInvoker(ListenFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object state) {
      Object result;
      switch (this.kind) {
         case 0:
            result = ListenFragment.handleHomeItem(this.fragment, (HomeListBean)state);
            break;
         // Any kind but 0 lands here, casting the value to FavoriteFolderListBean.
         default:
            result = ListenFragment.handleFavoriteFolderList(this.fragment, (FavoriteFolderListBean)state);
      }

      return result;
   }
}
