/*
 * Function0 that, when invoked, calls HomeOftenItemUnit.openItemFromClick with the holder's unit
 * and the position captured at construction, then returns null.
 */
package com.fenlator.common.unit;

public final class HomeOftenItemClickAction implements kotlin.jvm.functions.Function0 {
   public final HomeOftenItemUnit.ItemHolder holder;
   public final int position;

   public HomeOftenItemClickAction(HomeOftenItemUnit.ItemHolder holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final Object invoke() {
      HomeOftenItemUnit.openItemFromClick(this.holder.unit, this.position);
      return null;
   }
}
