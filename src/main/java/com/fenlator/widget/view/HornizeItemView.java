/*
 * Builds a settings-style row entirely in the constructor: an icon at the start, a title to its
 * right, an optional subtitle, a detail text toward the end, and an optional arrow at the far
 * right. Every size, colour and text comes from styled attributes with pixel defaults. The row
 * sits in an inner RelativeLayout whose margins act as padding, wrapped in an outer layout added
 * to this view. Sibling placement relies on the ids given to the icon, title and arrow.
 */
package com.fenlator.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.R;

public class HornizeItemView extends RelativeLayout {

    public TextView titleView, subtitleView;
    public final TextView detailView;
    public final ImageView iconView;
    public ImageView arrowView;
    public final Drawable iconDrawable, arrowDrawable;

    public HornizeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HornizeItemView);

        // getLayoutDimension returns pixels for a dimension and the raw default otherwise, so
        // defaults such as 20 mean 20 px.
        int pl = typedArray.getLayoutDimension(10, 20);
        int pr = typedArray.getLayoutDimension(11, 20);
        int pt = typedArray.getLayoutDimension(12, 10);
        // These four values become the inner layout's margins.
        int pb = typedArray.getLayoutDimension(9, 10);

        int iw = typedArray.getLayoutDimension(2, 70);
        int ih = typedArray.getLayoutDimension(1, 70);
        iconDrawable = typedArray.getDrawable(0);
        int imr = typedArray.getLayoutDimension(8, 15);

        // The defaults 15 and 12 are in sp; a size set in XML comes in pixels.
        float ts = typedArray.getDimension(22, 15);
        // Example: 18sp in XML arrives as 18 × scaledDensity px and is applied as px, so it is not
        // scaled twice.
        int tsUnit = typedArray.hasValue(22) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP;
        int tc = typedArray.getColor(21, 0xff333333);
        String t = typedArray.getString(20);

        // The subtitle size is set directly on the paint in pixels, so the default 15 is 15 px
        // rather than sp.
        int sts = typedArray.getLayoutDimension(6, 15);
        int stc = typedArray.getColor(5, 0xff333333);
        String st = typedArray.getString(4);
        // The subtitle is built only when this flag is true. A subtitle string alone does not
        // display.
        boolean hasSubtitle = typedArray.getBoolean(7, false);
        int stml = typedArray.getLayoutDimension(3, 2);

        arrowDrawable = typedArray.getDrawable(13);
        int aw = typedArray.getLayoutDimension(16, 20);
        int ah = typedArray.getLayoutDimension(14, 30);
        int aml = typedArray.getLayoutDimension(15, 20);
        float dts = typedArray.getDimension(19, 12);
        int dtsUnit = typedArray.hasValue(19) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP;
        int dtc = typedArray.getColor(18, 0xff666666);
        String dt = typedArray.getString(17);

        typedArray.recycle();

        RelativeLayout sublayout = new RelativeLayout(context);//嵌套布局
        RelativeLayout.LayoutParams lay_p;

        RelativeLayout layout = new RelativeLayout(context);//最外层布局
        RelativeLayout.LayoutParams sublayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sublayoutParams.setMargins(pl, pt, pr, pb);

        titleView = new TextView(context);
        titleView.setId(2131362760);
        titleView.setText(t);

        iconView = new ImageView(context);
        // This id is the RIGHT_OF anchor for the title.
        iconView.setId(2131362757);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setImageDrawable(iconDrawable);
        lay_p = new RelativeLayout.LayoutParams(iw, ih);
        // The right margin sets the gap between the icon and the title.
        lay_p.setMargins(0, 0, imr, 0);
        lay_p.addRule(RelativeLayout.CENTER_VERTICAL);
        sublayout.addView(iconView, lay_p);

        titleView = new TextView(context);
        // This id is the RIGHT_OF anchor for the subtitle.
        titleView.setId(2131362759);
        titleView.setText(t);
        titleView.setTextColor(tc);
        titleView.setTextSize(tsUnit, ts);
        lay_p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lay_p.addRule(RelativeLayout.RIGHT_OF, 2131362757);
        lay_p.addRule(RelativeLayout.CENTER_VERTICAL);
        sublayout.addView(titleView, lay_p);

        if (hasSubtitle) {
            subtitleView = new TextView(context);
            subtitleView.setText(st);
            subtitleView.setTextColor(stc);
            TextPaint textPaint1 = subtitleView.getPaint();
            textPaint1.setTextSize(sts);
            lay_p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lay_p.addRule(RelativeLayout.RIGHT_OF, 2131362759);
            lay_p.addRule(RelativeLayout.CENTER_VERTICAL);
            lay_p.setMargins(stml, 0, 0, 0);
            sublayout.addView(subtitleView, lay_p);
        }

        detailView = new TextView(context);
        detailView.setText(dt);
        detailView.setTextColor(dtc);
        detailView.setTextSize(dtsUnit, dts);
        lay_p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With an arrow, the arrow is pinned to the right edge and the detail sits just left of
        // it. Without one, the detail is pinned to the parent's end.
        if (arrowDrawable != null) {
            arrowView = new ImageView(context);
            arrowView.setId(2131362758);
            arrowView.setImageDrawable(arrowDrawable);
            RelativeLayout.LayoutParams lp_aimg = new RelativeLayout.LayoutParams(aw, ah);
            lp_aimg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp_aimg.addRule(RelativeLayout.CENTER_VERTICAL);
            // aml serves as both the arrow's left margin and the detail's left margin.
            lp_aimg.setMargins(aml, 0, 0, 0);
            sublayout.addView(arrowView, lp_aimg);

            lay_p.addRule(RelativeLayout.LEFT_OF, 2131362758);
            lay_p.addRule(RelativeLayout.CENTER_VERTICAL);
            lay_p.setMargins(aml, 0, 0, 0);
            sublayout.addView(detailView, lay_p);
        } else {
            lay_p.addRule(RelativeLayout.ALIGN_PARENT_END);
            lay_p.addRule(RelativeLayout.CENTER_VERTICAL);
            sublayout.addView(detailView, lay_p);
        }
        layout.addView(sublayout, sublayoutParams);

        // The row's height wraps its content, while the inner layout fills the outer one.
        addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 获得主文字的TextView
     *
     * @return TextView
     */
    public TextView getTileTextView() {
        // Returns the styled title anchored right of the icon.
        return titleView;
    }
}
