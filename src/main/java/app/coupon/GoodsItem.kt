package app.coupon

/** One goods entry of a goods list, as the per-item callbacks (BuyVipCallbackConsumer) take it: app.order.Product. */
interface GoodsItem
