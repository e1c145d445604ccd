/*
 * Runnable that performs one of two deferred UI updates, chosen by which constructor set mode.
 * Mode 0 re-selects a chapter on a ComicPlayerFragment, and mode 1 writes a countdown label for a
 * CouponCountdownTask. Both modes reuse target, value and extra, so what each field holds depends
 * on mode, and run casts them to match.
 */
package com.fenlator.mvc.comic.player;

import android.widget.TextView;

import app.popup.buy.CouponCountdownTask;
import app.common.CommonUtils;

public final class ComicPlayerTask2 implements Runnable {

    public final int mode;

    public ComicPlayerTask2(ComicPlayerFragment fragment, long chapterId, Integer chapter) {
        this.mode = 0;
        target = fragment;
        value = chapterId;
        extra = chapter;
    }

    public final Object target; public final long value; public final Object extra;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Object object = extra;
                long chapterId = value;
                int ignored = ComicPlayerFragment.ZERO;
                ComicPlayerFragment comicPlayerFragment = (ComicPlayerFragment) target;
                // Skips the update if the fragment has lost its view or its status is no longer
                // active, so a run that arrives after the screen has gone does nothing.
                if (comicPlayerFragment.getView() != null && comicPlayerFragment.status.active) {
                    // Example: the task was built for chapterId 42, but by run time the state
                    // holds 43, so the check below fails and selectChapter is never called.
                    Long currentChapterId = ((ComicPlayerState) comicPlayerFragment.getViewModel().stateHolder.state.getValue()).currentChapterId;
                    // Only select the chapter if it is still the current one.
                    if (currentChapterId != null && currentChapterId.longValue() == chapterId) {
                        comicPlayerFragment.selectChapter((Integer) object, true);
                    }
                }
                break;
            default:
                CouponCountdownTask param = (CouponCountdownTask) target;
                TextView tx = (TextView) extra;
                long leftTime = value;
                // Formats the remaining time with CommonUtils.formatDuration and inserts it into a
                // string resource taken from the popup's context.
                String labName = param.popup.getContext().getString(2131952350, CommonUtils.formatDuration(leftTime));
                tx.setText(labName);
                break;
        }
    }

    public ComicPlayerTask2(CouponCountdownTask task, TextView textView, long leftTime) {
        this.mode = 1;
        target = task;
        extra = textView;
        value = leftTime;
    }
}
