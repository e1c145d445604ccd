/*
 * Builds a pay-method picker with one row per entry in channelIcons and keeps the chosen channel
 * id for callers to read. setDataSource rebuilds the rows from a PayChannel, disabling channels it
 * does not offer and preselecting one. onClick moves the selection when a row's checkbox is
 * tapped. The checked box shows the choice, and getSelectPayMethod returns the id stored alongside
 * it.
 */
package com.fenlator.common.unit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coupon.PayChannel;
import base.BaseUnit;
import badge.UiUtils;
import com.fenlator.databinding.UnitPayChannelBinding;
import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class PayChannelUnit extends BaseUnit<UnitPayChannelBinding,PayChannel> implements View.OnClickListener {

    /**
     * Insertion order fixes row order: wxpay first, then alipay. A key added here gets its own key
     * as the row title, and it is neither preselected nor disabled unless the data offers neither
     * channel.
     */
    public final Map<String, Integer> channelIcons = new LinkedHashMap<String, Integer>() {{
        put("wxpay", 2131755169);
        put("alipay", 2131755170);
    }};

    /**
     * Null until a channel is chosen and reset to null on each setDataSource; it stays null when
     * the data offers neither channel.
     */
    public String selectedPayMethod;

    public PayChannelUnit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedList<>();
    }

    private void setChannelId(String channelId){
        selectedPayMethod = channelId;
    }

    public String getSelectPayMethod(){
        return selectedPayMethod;
    }

    @Override
    public final void bindView() {

    }

    @Override
    public void setDataSource(PayChannel dataSource) {
        super.setDataSource(dataSource);
        binding.payChannel.removeAllViews();
        // Cleared before rebuilding so a choice made against earlier data does not survive a
        // reload.
        selectedPayMethod = null;
        for (Map.Entry<String, Integer> entry : channelIcons.entrySet()) {
            String channelId = entry.getKey();
            String title;
            if (entry.getKey().equals("wxpay")) {
                title=getContext().getString(2131954161);
            }else if (entry.getKey().equals("alipay")) {
                title=getContext().getString(2131951742);
            }else{
                title=entry.getKey();
            }
            ChannelItemView itemView =new ChannelItemView(getContext());
            itemView.channelId = channelId;
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setGravity(Gravity.CENTER);
            {
                Context context = itemView.getContext();
                CheckBox child=new CheckBox(context);
                itemView.checkBox =child;
                itemView.addView(child);
                child.setMinHeight(0);
                child.setMinWidth(0);
                child.setScaleX(0.9f);
                child.setScaleY(0.9f);
                child.setBackground(null);
                child.setText("");
                child.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), 2131099796)));
                child.setOnClickListener(this);
            }
            // Icons are 20 dp square.
            int imageWidth=UiUtils.dpToPx(itemView.getContext(),20.0f);
            int imageHeight=UiUtils.dpToPx(itemView.getContext(),20.0f);
            {
                ImageView child=new ImageView(itemView.getContext());
                itemView.addView(child,imageWidth,imageHeight);
                child.setImageResource(entry.getValue());
            }
            {
                TextView child = new TextView(itemView.getContext());
                itemView.addView(child,-2,-2);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                layoutParams.leftMargin = UiUtils.dpToPx(child.getContext(),3);
                layoutParams.topMargin=UiUtils.dpToPx(child.getContext(),0);
                layoutParams.rightMargin=UiUtils.dpToPx(child.getContext(),0);
                layoutParams.bottomMargin=UiUtils.dpToPx(child.getContext(),1);
                child.setLayoutParams(layoutParams);
                child.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                child.setTextColor(ContextCompat.getColor(itemView.getContext(),2131099841));
                child.setText(title);
            }
            binding.payChannel.addView(itemView,new LinearLayout.LayoutParams(-1,-2));
            {
                // Every row gets the same weight of 100, so the rows split any spare space evenly.
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)itemView.getLayoutParams();
                layoutParams.weight=100;
                itemView.setLayoutParams(layoutParams);
            }
            // 两种渠道都可用，默认选中微信支付
            if(data.getWxpay()!=null&&data.getAlipay()!=null&&entry.getKey().equals("wxpay")){
                itemView.setSelected(true);
                setChannelId("wxpay");
            }
            // 仅微信支付可用
            if(data.getWxpay()!=null&&data.getAlipay()==null){
                if (entry.getKey().equals("wxpay")){
                    itemView.setSelected(true);
                    setChannelId("wxpay");
                }
                if (entry.getKey().equals("alipay")){
                    itemView.disable();
                }
            }
            // 仅支付宝可用
            if(data.getWxpay()==null&&data.getAlipay()!=null){
                // For example, data with wxpay null and alipay set disables the wxpay row, checks
                // the alipay row and leaves selectedPayMethod as alipay.
                if (entry.getKey().equals("wxpay")){
                    itemView.disable();
                }
                if (entry.getKey().equals("alipay")){
                    itemView.setSelected(true);
                    setChannelId("alipay");
                }
            }
            // 没有可用的支付渠道
            if(data.getWxpay()==null&&data.getAlipay()==null){
                // With neither channel offered every row is disabled and selectedPayMethod stays
                // null, so callers must handle a null method.
                itemView.disable();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Unchecks every row, then checks only the row whose checkbox is the tapped view and
        // records its channel id; disabled checkboxes are not clickable, so they never start this.
        for (int i = 0; i < binding.payChannel.getChildCount(); i++) {
            // The cast holds because setDataSource adds only ChannelItemView rows to this
            // container.
            ChannelItemView child = (ChannelItemView) binding.payChannel.getChildAt(i);
            child.setSelected(false);
            if (child.checkBox.equals(v)) {
                child.setSelected(true);
                setChannelId(child.channelId);
            }
        }
    }

    public final class ChannelItemView extends LinearLayout{

        public String channelId;

        public CheckBox checkBox;

        public ChannelItemView(Context context) {
            super(context);
        }

        /**
         * Dims the row and leaves its checkbox unchecked, unclickable and tinted with a different
         * color; the row stays in the list.
         */
        public final void disable(){
            setAlpha(0.45f);
            CheckBox check=checkBox;
            check.setEnabled(false);
            check.setChecked(false);
            check.setClickable(false);
            check.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), 2131099829)));
        }

        /**
         * Only the checkbox's checked state changes; the row's own selected state is left as it
         * was.
         */
        @Override
        public final void setSelected(boolean selected) {
            checkBox.setChecked(selected);
        }
    }
}
