/*
 * Contract for injecting dependencies into a given BuyActivity instance.
 */
package com.fenlator.main.goods;

public interface BuyActivityInjector {
    void injectBuyActivity(BuyActivity buyActivity);
}
