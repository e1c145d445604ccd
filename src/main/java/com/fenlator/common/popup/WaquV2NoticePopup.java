/*
 * Shows a list of notices as a looping, auto-playing banner inside a centered popup. bindContent
 * configures the banner and then builds its pages from the popup's inherited data. bindListeners
 * registers the popup itself as the close button's click listener.
 */
package com.fenlator.common.popup;

import adapters.MessageItem;

import android.annotation.SuppressLint;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import badge.UiUtils;

import com.fenlator.R;
import com.fenlator.databinding.PopupNoticeBinding;
import com.fenlator.mvc.discover.notice.NoticePopup;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

@SuppressLint("ViewConstructor")
public class WaquV2NoticePopup extends BaseCenterPopup<PopupNoticeBinding, List<NoticePopup>> {

    protected WaquV2NoticePopup() {
        // The base receives null here; bindContent reads the notices from the inherited data field
        // instead.
        super(null);
    }

    @Override
    public void bindContent() {
        BannerViewPager noticeBanner = binding.noticeBanner;
        noticeBanner.setIndicatorSliderGap(UiUtils.dpToPx(getContext(), 6.0F));
        noticeBanner.setAutoPlay(true);
        noticeBanner.setIndicatorVisibility(0);
        noticeBanner.setIndicatorSliderColor(
                ContextCompat.getColor(getContext(), R.color.textColorLight),
                ContextCompat.getColor(getContext(), R.color.textColorDark));
        Lifecycle lifecycle = getLifecycle();
        // The banner gets the popup's lifecycle so its auto-play follows the popup's lifecycle
        // events.
        noticeBanner.setLifecycleRegistry(lifecycle);
        noticeBanner.setCanLoop(true);
        noticeBanner.setUserInputEnabled(true);
        noticeBanner.setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.tabLayoutHeight));
        noticeBanner.setPageStyle(2);
        noticeBanner.setAdapter(new MessageItem());
        noticeBanner.setOnPageClickListener(null);
        // create comes last because it builds the pages from the adapter and settings applied
        // above; the cast assumes data holds a list of NoticePopup.
        noticeBanner.create((List<NoticePopup>) data);
    }

    @Override
    public void bindListeners() {
        binding.noticeClose.setOnClickListener(this);
    }
}
