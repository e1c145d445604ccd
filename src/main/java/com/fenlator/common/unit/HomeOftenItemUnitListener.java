/*
 * One-method callback that passes a HomeOftenItemUnit to its implementer.
 */
package com.fenlator.common.unit;

public interface HomeOftenItemUnitListener {
   void onItemBound(HomeOftenItemUnit unit);
}
