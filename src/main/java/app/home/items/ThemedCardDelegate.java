/*
 * Binds menu entries from AppMenuVoPublicBean in one of two looks chosen by the public mode field:
 * mode 0 shows a square with a remote icon and a name, mode 1 shows a styled card. The styled card
 * picks a ColorScheme from the style key, then the theme key, and the system night mode. That
 * scheme tints the icon and colors the rounded background and its border. The icon comes from a
 * fixed key table, then the icon URL, then a default drawable, and a badge is shown only when its
 * text is present.
 */
package app.home.items;

import com.fenlator.R;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import badge.UiUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.widget.view.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import menu.AppMenuVoPublicBean;

public final class ThemedCardDelegate extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Chooses the variant for every row; only 0 and 1 are handled, so any other value makes
     * convert leave the views as the layout or an earlier bind left them.
     */
    public int mode;

    public ThemedCardDelegate(int resId, int viewType) {
        super(resId);
    }

    @Override
    public final int getItemViewType(int viewType) {
        return viewType;
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object data) {
        AppMenuVoPublicBean item = (AppMenuVoPublicBean) data;
        // Shared outer frame of both variants; only its width and height change per mode.
        FrameLayout container = (FrameLayout) viewHolder.findView(R.id.container);

        // Each branch hides the other container, so a recycled row switches cleanly between the
        // two looks.
        if (mode == 0) {
            viewHolder.setGone(R.id.container1, false);
            viewHolder.setGone(R.id.container2, true);

            // 设置LayoutParams
            // Only the size is taken over: the parent keeps its own params type.
            ViewGroup.LayoutParams size = (
                    mode == 0 ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : mode == 1 ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            );
            // In this branch mode is 0, so the size resolves to MATCH_PARENT width by WRAP_CONTENT
            // height.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = size.width;
            params.height = size.height;
            container.setLayoutParams(params);

            ImageView icon = (ImageView) viewHolder.findView(R.id.menu_square_icon);
            String imageUrl = item.getIconUrl();
            icon.setDataSource(imageUrl);
            viewHolder.setText(R.id.menu_square_tv, item.getName());
        }

        // Mode 1 shows container2 and hides container1, the reverse of mode 0.
        if (mode == 1) {
            viewHolder.setGone(R.id.container2, false);
            viewHolder.setGone(R.id.container1, true);
            // 设置LayoutParams
            // Only the size is taken over: the parent keeps its own params type.
            ViewGroup.LayoutParams size = (
                    mode == 0 ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : mode == 1 ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            );
            // Here mode is 1, so the container wraps its content in both directions.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = size.width;
            params.height = size.height;
            container.setLayoutParams(params);
            ImageView imageView = (ImageView) viewHolder.findView(R.id.dynamic_style_icon);

            FrameLayout dynamicStyleContainer = (FrameLayout) viewHolder.findView(R.id.dynamic_style_container);

            TextView badgeText = (TextView) viewHolder.findView(R.id.badge_text);
            // Night mode is read from the current configuration's uiMode bits at bind time, so
            // each bind picks the dark or light member of the pair.
            int darkModeFlag = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean isDarkMode = darkModeFlag == Configuration.UI_MODE_NIGHT_YES;

            // 动态样式参数
            String styleKey = item.getStyleKey();
            String themeKey = item.getThemeKey();

            ColorScheme colors;

            // A switch on a null String throws NullPointerException, so a missing style key
            // becomes empty text and falls through to the default branch.
            if (TextUtils.isEmpty(styleKey)) styleKey = "";
            switch (styleKey) {
                case "gold":
                    colors = isDarkMode
                            ? new ColorScheme("#FF4A3716", "#FFA37C2C", "#FFFFCF66")
                            : new ColorScheme("#FFFFF6DC", "#FFFFD98A", "#FFD49322");
                    break;
                case "blue":
                    colors = isDarkMode
                            ? new ColorScheme("#FF1D304D", "#FF5478B0", "#FF95C4FF")
                            : new ColorScheme("#FFEAF4FF", "#FFBBD9FF", "#FF4E8FEA");
                    break;
                case "mint":
                    colors = isDarkMode
                            ? new ColorScheme("#FF173C33", "#FF3B8A72", "#FF78E5C1")
                            : new ColorScheme("#FFE9FFF5", "#FFBFEFDB", "#FF20A77B");
                    break;
                case "pink":
                    colors = isDarkMode
                            ? new ColorScheme("#FF4A2236", "#FF8E4869", "#FFFFA8CF")
                            : new ColorScheme("#FFFFEEF6", "#FFFFB8D6", "#FFE24A8D");
                    break;
                case "orange":
                    colors = isDarkMode
                            ? new ColorScheme("#FF4A2E18", "#FF9B6532", "#FFFFBC6D")
                            : new ColorScheme("#FFFFF3DF", "#FFFFD8A8", "#FFE98725");
                    break;
                case "neutral":
                    colors = isDarkMode
                            ? new ColorScheme("#FF2C2F3A", "#FF54596B", "#FFE6E9F5")
                            : new ColorScheme("#FFF8F8FC", "#FFE3E6F0", "#FF5B6074");
                    break;
                default:
                    // 如果样式键不是以上固定值，则根据 theme_key 进行二次判断：
                    if ("anime_warm".equals(themeKey) || "cute_pink".equals(themeKey) || "default_anime".equals(themeKey)) {
                        // The theme key is consulted only when the style key matches none of the
                        // named cases; these three theme keys share one scheme whose dark colors
                        // equal the pink case and whose light colors differ from it only in
                        // background, while any other theme key, null included, gets the neutral
                        // case's colors.
                        colors = isDarkMode
                                ? new ColorScheme("#FF4A2236", "#FF8E4869", "#FFFFA8CF")
                                : new ColorScheme("#FFFFF1F8", "#FFFFB8D6", "#FFE24A8D");
                    } else {
                        // 其它情况采用中性风格
                        colors = isDarkMode
                                ? new ColorScheme("#FF2C2F3A", "#FF54596B", "#FFE6E9F5")
                                : new ColorScheme("#FFF8F8FC", "#FFE3E6F0", "#FF5B6074");
                    }
            }

            // SRC_IN keeps the icon's shape and replaces its colors with the scheme's text color;
            // the filter is set before the image source is chosen below.
            imageView.bitmapPaint.setColorFilter(new PorterDuffColorFilter(colors.textColor, PorterDuff.Mode.SRC_IN));

            imageView.refreshView();

            // 选择图标资源
            String iconKey = item.getIconKey();
            // An empty icon key falls back to the code, e.g. a null iconKey with code "vip"
            // selects the VIP card drawable.
            String code = item.getCode();

            // 如果iconKey为空，则用code作为替代
            if (TextUtils.isEmpty(iconKey)) iconKey = code;
            Integer iconRes = null;
            // The emptiness check also keeps a null key out of the String switch; several keys
            // share one drawable, and an unknown key leaves iconRes null.
            if (!TextUtils.isEmpty(iconKey)) {
                switch (iconKey) {
                    case "default":
                        iconRes = R.drawable.ic_default_coupon;
                        break;
                    case "gift":
                    case "activity":
                    case "activity_center":
                        iconRes = R.drawable.ic_coupon_activity;
                        break;
                    case "coupon":
                        iconRes = R.drawable.ic_new_welfare_center_item_coupon;
                        break;
                    case "invite":
                        iconRes = R.drawable.ic_invitation_reward;
                        break;
                    case "vip":
                        iconRes = R.drawable.ic_vip_card;
                        break;
                    case "feedback":
                        iconRes = R.drawable.ic_feedback;
                        break;
                    case "qq":
                        iconRes = R.drawable.ic_community_square;

                        break;
                    case "message":
                    case "msg_center":
                        iconRes = R.drawable.ic_message_center;

                        break;
                    case "history":
                    case "history_log":
                        iconRes = R.drawable.hitory;
                        break;
                    case "customer_service":
                    case "service":
                        iconRes = R.drawable.ic_service;
                        break;
                }
            }

            // 设置图标
            if (iconRes != null) {
                imageView.setDataSource(iconRes);
            } else {
                // Without a table match the icon URL is used, and if that is empty too the default
                // coupon drawable is shown.
                if (!TextUtils.isEmpty(item.getIconUrl()))
                    imageView.setDataSource(item.getIconUrl());
                else imageView.setDataSource((R.drawable.ic_default_coupon));
            }
            // 设置背景

            GradientDrawable sd = new GradientDrawable();
            // A new drawable is built on every bind, so rows never share a background object; its
            // fill and border come from the chosen scheme, with a 15 and a 1 passed through
            // UiUtils.dpToPx for radius and stroke width.
            sd.setShape(GradientDrawable.RECTANGLE);
            sd.setCornerRadius(UiUtils.dpToPx(getContext(), 15f)); // 15 普通角

            sd.setColor(colors.backgroundColor);
            sd.setStroke(UiUtils.dpToPx(getContext(), 1f), colors.strokeColor);

            dynamicStyleContainer.setBackground(sd);

            // Visibility is set in both branches, so a recycled card does not keep an older badge.
            String badge = item.getBadgeText();

            // 设置Badge文字
            if (TextUtils.isEmpty(badge)) {
                badgeText.setVisibility(View.GONE);
            } else {
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(badge);
            }
            // 设置名称
            viewHolder.setText(R.id.menu_square_info, item.getName());

        }

    }

    /**
     * Holds three parsed colors; the constructor takes them in background, stroke, text order,
     * which differs from the field order, and Color.parseColor throws IllegalArgumentException on
     * text that is not a valid color.
     */
    public static final class ColorScheme {
        public final int strokeColor;

        public final int backgroundColor;

        public final int textColor;

        public ColorScheme(String bg, String stroke, String text) {
            this.backgroundColor = Color.parseColor(bg);
            this.strokeColor = Color.parseColor(stroke);
            this.textColor = Color.parseColor(text);
        }
    }

}
