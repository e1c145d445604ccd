/*
 * Consumer that clears the loading flag on each received GoodsItem.
 */
package com.fenlator.main.goods;

import model.GoodsItem;

import java.util.function.Consumer;

public final class LoadingHideConsumer implements Consumer{
    @Override
    public final void accept(Object data) {
        ((GoodsItem)data).setLoading(false);
    }
}
