/*
 * Builds, in code, a layout whose centred inner group stacks an icon above a title. Sizes, text
 * and colours come from verticalItemView attributes, read once in the constructor. iconView and
 * titleView are exposed so callers can change them afterwards.
 */
package com.fenlator.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.R;

// 自定义控件，由上至下依次为：图片、标题
public class VerticalItemView extends RelativeLayout {

    // 组件
    public final Drawable startIcon;
    /**
     * Drawable from attribute index 7; it is null when the attribute is absent.
     */
    public final Drawable endIcon;

    public final android.widget.ImageView iconView;
    public final TextView titleView;

    public VerticalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 读取属性
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.verticalItemView);

        // 给属性赋值，如果没有对应属性，返回默认值
        int mIconWidth = arr.getLayoutDimension(2, 35);
        // getLayoutDimension accepts exact sizes or the match/wrap constants. The default of 35 is
        // raw pixels.
        int mIconHeight = arr.getLayoutDimension(1, 35);
        startIcon = arr.getDrawable(0);
        arr.getLayoutDimension(9, 2);
        arr.getLayoutDimension(8, 2);
        endIcon = arr.getDrawable(7);

        arr.getColor(11, 0xffffff);
        arr.getDimension(12, 12);
        arr.getString(10);

        // getDimension returns pixels, and the default of 12 is 12 px.
        float mTitleSize = arr.getDimension(6, 12);
        int mTitleColor = arr.getColor(4, 0xff333333);
        int mTitleMargin = arr.getLayoutDimension(5, 10);
        String mTitleText = arr.getString(3);
        arr.recycle();

        // 初始化布局
        RelativeLayout.LayoutParams mViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centring the inner group keeps the icon and title together in the middle of this view.
        mViewParams.addRule(CENTER_IN_PARENT);

        RelativeLayout centerView = new RelativeLayout(context);

        iconView = new android.widget.ImageView(context);
        iconView.setImageDrawable(startIcon);
        // The id is required so that the title's BELOW rule can refer to the icon.
        iconView.setId(R.id.verticalIcon);
        LayoutParams mStartIconParams = new LayoutParams(mIconWidth, mIconHeight);
        mStartIconParams.addRule(CENTER_HORIZONTAL);
        centerView.addView(iconView, mStartIconParams);

        titleView = new TextView(context);
        titleView.setId(R.id.verticalTitle);
        titleView.setTextColor(mTitleColor);
        TextPaint tp = titleView.getPaint();
        // Setting the size on the TextPaint uses pixels directly, with no sp scaling.
        tp.setTextSize(mTitleSize);
        titleView.setText(mTitleText);
        LayoutParams mTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The top margin gives the gap between the icon and the title.
        mTitleParams.setMargins(0, mTitleMargin, 0, 0);
        mTitleParams.addRule(BELOW, R.id.verticalIcon);
        mTitleParams.addRule(CENTER_HORIZONTAL);
        centerView.addView(titleView, mTitleParams);

        addView(centerView, mViewParams);
    }
}
