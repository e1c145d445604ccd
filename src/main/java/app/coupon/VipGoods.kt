package app.coupon

/** One VIP goods item of /v2/goods/list/vip/{goodsClass}; nothing in it is read. */
class VipGoods
