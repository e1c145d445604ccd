package com.fenlator.main.goods.waqu;

/** Hilt component type for {@link WaquV2BuyCoinActivity}; it declares no injection methods */
public interface WaquBuyCoinComponent {
}
