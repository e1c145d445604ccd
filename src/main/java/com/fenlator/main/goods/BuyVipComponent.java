/*
 * Injection contract through which a BuyVipActivity receives its dependencies.
 */
package com.fenlator.main.goods;

public interface BuyVipComponent {
    void injectBuyVipActivity(BuyVipActivity buyVipActivity);
}
