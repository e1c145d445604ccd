/*
 * Binds a library shelf row from a HomeInfoBean, filling the cover, name, synopsis, type label,
 * new badge, update counter, an optional selection checkbox and a last-played block. The
 * last-played block shows a chapter caption, a reformatted update time and a progress bar whose
 * visibility and tint follow the business type. Clicks on the row root, the checkbox and the
 * continue button reach the adapter's child-click listener. The checked state is read from the
 * bean on every bind, so a selection only survives rebinding if isSelected is updated too.
 */
package app.home.items;

import com.fenlator.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.mvc.home.bean.LastChapterBean;
import com.fenlator.mvc.home.bean.LastPlayedChapterBean;
import com.fenlator.widget.view.ImageView;

import app.text.TextStyler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图书委托
 */
public final class LibraryBookDelegate extends BaseQuickAdapter<Object, BaseViewHolder> {

    public LibraryBookDelegate() {
        // The no-argument form uses the default library row layout; the other constructor accepts
        // any layout with the same view ids.
        this(R.layout.item_library_book);
    }

    public LibraryBookDelegate(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.ll_clickable_root);
        addChildClickViewIds(R.id.checkBox);
        addChildClickViewIds(R.id.tvContinue);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void convert(BaseViewHolder viewHolder, Object data) {
        HomeInfoBean homeInfoBean = (HomeInfoBean) data;
        // 设置整个item可点击
        viewHolder.itemView.setClickable(true);

        // 设置子View可点击
        View clickableRoot = viewHolder.findView(R.id.ll_clickable_root);
        if (clickableRoot != null) {
            clickableRoot.setClickable(true);
            clickableRoot.setFocusable(true);
        }

        ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_cover);
        // 设置图书封面
        imageView.setDataSource(homeInfoBean.getCoverImgUrl());
        // 设置图书名称
        viewHolder.setText(R.id.tv_name, homeInfoBean.getBusinessName());
        // 设置图书简介
        viewHolder.setText(R.id.tv_desc, homeInfoBean.getSynopsis());
        LastChapterBean lastChapter = homeInfoBean.getLastChapterVo();
        TextView type = (TextView) viewHolder.findView(R.id.tv_type);

        // 设置类型标签
        TextStyler.setBusinessType(
                type,
                homeInfoBean.getBusinessType()
        );

        boolean new0 = lastChapter != null && Boolean.TRUE.equals(lastChapter.getUpdateTag());
        viewHolder.setGone(R.id.tv_new, !new0);

        // With no last-chapter object the total chapter count is used, e.g. total 120 and no
        // chapter object gives a counter of 120; if the chosen number is null the counter gets 0.
        Integer lastChapterNum = lastChapter == null ?
                homeInfoBean.getTotalChapterNum()
                : lastChapter.getLastChapterNum();

        TextView availableCount = (TextView) viewHolder.findView(R.id.tv_counter);
        TextStyler.setUpdateStatus(
                availableCount,
                homeInfoBean.getUpdateStatus(),
                lastChapterNum == null ? 0 : lastChapterNum
        );

        // Visibility and checked state are both set on every bind, so a recycled row does not keep
        // another book's selection.
        viewHolder.setGone(R.id.checkBox, !homeInfoBean.isShowCheckBox());
        CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.checkBox);
        checkBox.setChecked(homeInfoBean.isSelected());

        // 播放模块设置
        LinearLayout lastWatchContainer = (LinearLayout) viewHolder.findView(R.id.ll_last_play);
        LastPlayedChapterBean lastPlayedChapterVo = homeInfoBean.getLastPlayedChapterVo();

        // INVISIBLE rather than GONE keeps the space the block takes in the layout when there is
        // no play history.
        if (lastPlayedChapterVo == null) {
            lastWatchContainer.setVisibility(View.INVISIBLE);
        } else {
            lastWatchContainer.setVisibility(View.VISIBLE);
            // 获取Context
            Context context = viewHolder.itemView.getContext();
            // 获取最后播放的章节名称
            String lastPlayedChapterName = lastPlayedChapterVo.getLastPlayedChapterName();

            // 使用资源字符串模板设置最后播放章节文本
            String watchText;
            // A null name, a blank name and the text "-1" all get the no-chapter caption; any
            // other name is inserted into the numbered caption.
            if (lastPlayedChapterName == null
                    || lastPlayedChapterName.trim().isEmpty()
                    || "-1".equals(lastPlayedChapterName)) {
                // 使用不带参数的字符串资源
                watchText = context.getString(R.string.last_played_chapter_none);
            } else {
                // 使用带参数的字符串资源
                watchText = context.getString(R.string.last_played_chapter_with_number, lastPlayedChapterName);
            }
            viewHolder.setText(R.id.tv_last_play, watchText);

            // 格式化更新时间显示
            String rawTime = lastPlayedChapterVo.getLastPlayedChapterUpdateTime();
            String formattedTime = "";
            try {
                // 原始时间格式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date date = sdf.parse(rawTime);
                long timestamp = date.getTime();

                // 使用资源中定义的时间格式
                String timeFormat = context.getString(R.string.time_update_format);
                // Both formatters use the default time zone, so the parsed wall-clock time is
                // shown unchanged, only laid out as the time_update_format resource says.
                SimpleDateFormat displayFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
                formattedTime = displayFormat.format(new Date(timestamp));
            } catch (ParseException | NullPointerException e) {
                // A null time makes parse throw NullPointerException and malformed text a
                // ParseException; either way the time view is cleared instead of the bind failing.
                formattedTime = "";
            }
            viewHolder.setText(R.id.tv_update_time, formattedTime);

            // 设置播放进度
            SeekBar seekBar = (SeekBar) viewHolder.findView(R.id.seek_bar);
            // Progress is set before the type checks; only types 1, 2 and 3 change the bar's
            // visibility and tint, and any other type leaves both as the layout or an earlier bind
            // set them.
            seekBar.setProgress((int) lastPlayedChapterVo.getProgress());
            // 根据图书类型设置进度条颜色
            if (homeInfoBean.getBusinessType() == 1) {
                // 类型1：显示进度条
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#FF78C4BD")));
            }
            if (homeInfoBean.getBusinessType() == 2) {
                // 类型2：隐藏进度条
                seekBar.setVisibility(View.GONE);
                seekBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#FFF3E3BC")));
            }
            if (homeInfoBean.getBusinessType() == 3) {
                // 类型3：隐藏进度条
                seekBar.setVisibility(View.GONE);
                seekBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#FFFBB9B9")));
            }
        }

    }

}
