/*
 * Shows a centered popup at 90% of the screen width with a close button that dismisses it.
 * onCreate fills the day and status views according to type, then registers start and end
 * listeners on the LuckyView, built from AppendHelper and from CallbackHub with this popup.
 */
package com.fenlator.ui.popup

import android.widget.ImageView
import android.widget.TextView
import app.callbacks.CallbackHub
import com.fenlator.R
import com.fenlator.base.BaseCenterDialogViewModel
import com.fenlator.utils.ScreenUtils
import com.fenlator.widget.game.LuckyView
import helpers.AppendHelper

class RafflePopup(
    val mContext: androidx.appcompat.app.AppCompatActivity,
    val orderId: String
) :
    BaseCenterDialogViewModel<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel>(mContext) {
    val signDay: String = ""
    val type:String="pay"
    private val luckyView by lazy { findViewById<LuckyView>(R.id.luckyView) }
    private val ivClose by lazy { findViewById<ImageView>(R.id.iv_close) }
    private val ivSuccess by lazy { findViewById<ImageView>(R.id.iv_success) }
    private val tvDay by lazy { findViewById<TextView>(R.id.tv_day) }
    private val tvLianxv by lazy { findViewById<TextView>(R.id.tv_lianxv) }
    private val tvDayTxt by lazy { findViewById<TextView>(R.id.tv_day_txt) }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_center_turnmcard
    }

    override fun getMaxWidth(): Int {
        return (ScreenUtils.getScreenWidth(getContext()) * 0.9f).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        ivClose.setOnClickListener {
            dismiss()
        }

        // type is the fixed val "pay", so only this branch runs, and signDay is always empty as
        // well.
        if (type=="pay"){
            tvDay.text=getContext().getString(R.string.pay_consumed)
            tvLianxv.text=""
            tvDayTxt.text=""
            ivSuccess.setImageResource(R.drawable.money)
        }else{
            tvDay.text=signDay
            ivSuccess.setImageResource(R.drawable.ic_signdays)
        }
        luckyView.setLuckAnimationEndListener(CallbackHub(18,this))
        luckyView.setOnLuckStartListener(AppendHelper(9))
    }
}
