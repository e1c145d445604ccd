/*
 * Consumer that casts each received object to GoodsItem and hands it to
 * BuyVipActivity.acceptGoodsItem.
 */
package com.fenlator.main.goods;

import app.coupon.GoodsItem;

import java.util.function.Consumer;

public final class BuyVipCallbackConsumer implements Consumer{

    @Override
    public final void accept(Object data) {
        BuyVipActivity.acceptGoodsItem((GoodsItem) data);
    }
}
