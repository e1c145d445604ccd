/*
 * Runnable that shows one captured remaining time in a TextView. The milliseconds fixed at
 * construction are formatted by CommonUtils.formatDuration and placed into the
 * buy_banner_title_time string through the countdown task's outer activity. Because every field is
 * final, the text changes only when a new instance with a new value runs.
 */
package com.fenlator.main.goods;

import android.widget.TextView;

import com.fenlator.R;

import app.common.CommonUtils;

public final class CountdownTextUpdater implements Runnable{


    public final BuyVipActivity.CountdownTask timerTask;
    public final TextView textView;
    public final long remainingMillis;

    public CountdownTextUpdater(
            BuyVipActivity.CountdownTask timerTask,
            TextView textView,
            long remainingMillis
    ) {
        this.timerTask = timerTask;
        this.textView = textView;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final void run() {
        BuyVipActivity.CountdownTask task = timerTask;
        long millis = remainingMillis;
        String formatTime = CommonUtils.formatDuration(millis);
        TextView textView1 = textView;
        Object[] time = new Object[]{formatTime};
        // The formatted duration is the resource's only format argument; setText below must run on
        // the main thread.
        String formatText = task.outerActivity.getString(R.string.buy_banner_title_time, time);
        textView1.setText(formatText);
    }
}
