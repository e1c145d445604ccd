package app.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlator.R;

/**
 * Text styles shared by the lists: the business-type tag (radio drama, novel, comic), the update
 * status line, member-level colours and keyword highlighting.
 */
public final class TextStyler {
    /** Update status of a finished work; any other status is still updating. */
    public static final int STATUS_FINISHED = 3;

    private TextStyler() {
    }

    /**
     * Tag text and colour of a business type, as the app routes them (RouterKt.routeToPlayer): 2
     * novel, 3 comic, anything else (1, or null) the radio drama.
     */
    public static void setBusinessType(TextView view, Integer businessType) {
        Context context = view.getContext();
        int type = businessType == null ? 1 : businessType;
        int label;
        int color;
        switch (type) {
            case 2:
                label = R.string.label_literature;
                color = R.color.text_literature;
                break;
            case 3:
                label = R.string.label_comic;
                color = R.color.text_primary;
                break;
            default:
                label = R.string.label_radio_drama;
                color = R.color.text_radio_drama;
        }
        view.setText(label);
        view.setTextColor(ContextCompat.getColor(context, color));
    }

    public static void styleTag(TextView view, Integer businessType) {
        setBusinessType(view, businessType);
    }

    public static void setBadgeStyle(TextView view, Integer businessType) {
        setBusinessType(view, businessType);
    }

    /** "Finished, N episodes" for a finished work, else "Updated to episode N". */
    public static void setUpdateStatus(TextView view, Integer status, Integer lastChapterNum) {
        int count = lastChapterNum == null ? 0 : lastChapterNum;
        boolean finished = status != null && status == STATUS_FINISHED;
        view.setText(view.getContext().getString(finished ? R.string.text_styler_finished : R.string.text_styler_updating, count));
    }

    public static void bindUpdateStatus(TextView view, Integer status, Integer lastChapterNum) {
        setUpdateStatus(view, status, lastChapterNum);
    }

    public static void styleStatus(TextView view, Integer status, Integer lastChapterNum) {
        setUpdateStatus(view, status, lastChapterNum);
    }

    public static void applyStatus(TextView view, Integer status, Integer lastChapterNum) {
        setUpdateStatus(view, status, lastChapterNum);
    }

    public static void setCountText(TextView view, Integer status, Integer lastChapterNum) {
        setUpdateStatus(view, status, lastChapterNum);
    }

    /** The string resId formatted with the title and the count. */
    public static void setCountText(TextView view, String title, int count, int resId) {
        view.setText(view.getContext().getString(resId, title, count));
    }

    public static void setColoredText(TextView view, CharSequence text, int color) {
        view.setText(text);
        view.setTextColor(color);
    }

    public static void applyTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /** Colours every occurrence of keyword in the view's text. */
    public static void highlight(TextView view, String keyword, int color) {
        CharSequence text = view.getText();
        if (text == null || keyword == null || keyword.isEmpty()) return;
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        int from = plain.indexOf(keyword);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = plain.indexOf(keyword, from + keyword.length());
        }
        view.setText(spannable);
    }

    public static void highlight(TextView view, String keyword, String colorHex) {
        highlight(view, keyword, Color.parseColor(colorHex));
    }

    public static void highlight(TextView view, String keyword) {
        highlight(view, keyword, ContextCompat.getColor(view.getContext(), R.color.text_action));
    }

    public static void applyColor(TextView view, String keyword, String colorHex) {
        highlight(view, keyword, colorHex);
    }

    /** Colours every occurrence of keyword in the view's text with colorHex. */
    public static void style(TextView view, String keyword, String colorHex) {
        highlight(view, keyword, colorHex);
    }

    /** Member level of a user name: 1 VIP, 2 and up SVIP (bold), else the plain colour. */
    public static void applyLevelStyle(TextView view, Integer vipLevel) {
        int level = vipLevel == null ? 0 : vipLevel;
        if (level >= 2) {
            view.setTextColor(Color.parseColor("#FF9070FF"));
            view.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (level == 1) {
            view.setTextColor(Color.parseColor("#FFFF7F2F"));
            view.setTypeface(Typeface.DEFAULT);
        } else {
            view.setTextColor(Color.parseColor("#FF46495A"));
            view.setTypeface(Typeface.DEFAULT);
        }
    }

    public static void setNameStyle(TextView view, Integer identity) {
        applyLevelStyle(view, identity);
    }

    /** Tag of the permission a work needs: 1 VIP, 2 SVIP; any other permission hides the tag. */
    public static void applyPermissionTag(Integer permission, TextView view) {
        applyPermissionStyle(permission, view);
    }

    public static void applyPermissionStyle(Integer permission, TextView view) {
        int value = permission == null ? 0 : permission;
        if (value == 1 || value == 2) {
            view.setVisibility(View.VISIBLE);
            view.setText(value == 2 ? "SVIP" : "VIP");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.parseColor(value == 2 ? "#FF9070FF" : "#FFFF7F2F"));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** A count as shown under a post: 9999 as is, 12345 as "1.2w". */
    public static String formatCount(int count) {
        if (count < 10000) return String.valueOf(count);
        return String.format(java.util.Locale.ROOT, "%.1fw", count / 10000f);
    }

    /** Shows the member tips bar, as {@link membertips.MemberTipsHelper#showMemberTips} does. */
    public static void showMemberTips(TextView tips, View tipsClick, com.fenlator.mvc.home.bean.HomeMemberInfoBean info) {
        membertips.MemberTipsHelper.INSTANCE.showMemberTips(tips, tipsClick, info);
    }
}
