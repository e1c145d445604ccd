/*
 * Shows a coupon list in a height-capped dialog. Before binding, it flags the coupon whose
 * couponKey equals couponId. Item clicks are handed to a ViewEventHandler with code 3 and the
 * adapter. The cancel icon goes to a ClickHandler with code 29. positiveCallBack is lateinit and
 * must be assigned before anything invokes it.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ClickHandler
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.base.BaseDialogViewModel
import com.fenlator.utils.ScreenUtils
import androidx.appcompat.app.AppCompatActivity
import adapter.BaseItemAdapter
import app.listener.ViewEventHandler
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import app.order.CouponBean

/**
 * Coupon chooser popup.
 */
@SuppressLint("ViewConstructor")
class ChooseCouponPopup(
    context: AppCompatActivity, datas : ArrayList<CouponBean>,
    couponId: String
) :
    BaseDialogViewModel<BaseViewModel>(context) {

    /**
     * 优惠券数据
     */
    var datas : ArrayList<CouponBean>

    /**
     * 当前优惠券id
     */
    var couponId: String

    /**
     * 确定回调
     */
    lateinit var positiveCallBack: (CouponBean) -> Unit

    /**
     * Caps the dialog at 55% of screen height; for example, a 2000 px screen gives 1100.
     */
    override fun getMaxHeight(): Int {
        return (0.55 * ScreenUtils.getScreenHeight(context)).toInt()
    }

    /**
     * Both properties have no initializer, so this block is where they get their constructor
     * values.
     */
    init {
        this.datas = datas
        this.couponId = couponId
    }

    override fun onCreate() {
        super.onCreate()

        // 初始化选中状态
        for (couponBean in datas) {
            // markIcChoose is called on every coupon whose key equals couponId. None are marked if
            // no key matches, and several are marked if keys repeat. No other coupon is touched
            // here.
            if (couponBean.couponKey == couponId) {
                couponBean.markIcChoose()
            }
        }

        val adapter = CouponAdapter()

        //使用线性布局管理器
        val layoutManager = LinearLayoutManager(context)
        rv_list.setLayoutManager(layoutManager)
        rv_list.setHasFixedSize(true)
        rv_list.setAdapter(adapter)
        rv_list.setNestedScrollingEnabled(true)

        // The adapter gets the same list object, so the marks made above show on first bind.
        adapter.setList(datas)


        adapter.setOnItemClickListener(ViewEventHandler(this, 3, adapter))
        iv_cancel.setOnClickListener(ClickHandler(29, this))

    }

    override fun getLayoutId(): Int {
        return R.layout.choose_coupon_popup
    }

    override val vmClazz: Class<BaseViewModel> = BaseViewModel::class.java

    /**
     * Binds one coupon row; the selection icon follows icChoose.
     */
    class CouponAdapter :
        BaseItemAdapter<CouponBean, BaseViewHolder>(R.layout.coupon_item) {
        override fun convert(holder: BaseViewHolder, item: CouponBean) {

            // Keeps only the text before the first dot: "12.50" shows "12", and a price with no
            // dot shows unchanged.
            holder.setText(R.id.tv_price, item.price.split(".")[0])
            holder.setText(R.id.tv_sub_title, item.couponDesc)
            holder.setText(R.id.tv_desc, item.couponName)
            holder.setText(
                R.id.tv_end_time,
                holder.itemView.context.getString(R.string.coupon_expire_date, item.endTime)
            )

            // The icon reflects icChoose at bind time, so a changed selection shows only after
            // the item is rebound.
            holder.setImageResource(
                R.id.iv_select_cover_icon,
                if (item.icChoose) R.drawable.ic_choose_selected else R.drawable.ic_choose_unselected
            )

        }
    }

    val TAG = ChooseCouponPopup::class.simpleName

    /**
     * Each view is looked up on first access and cached, so these must not be read before the
     * layout is set.
     */
    val tv_title: TextView by lazy { findViewById<TextView>(R.id.tv_title) }

    val iv_cancel: ImageView by lazy { findViewById<ImageView>(R.id.iv_cancel) }

    val rv_list: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_list) }
}
