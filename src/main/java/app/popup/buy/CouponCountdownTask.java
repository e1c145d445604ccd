/*
 * Timer task that MemberCouponHandler schedules once a second. Each run measures the time left
 * until the popup's lastRefreshTime and posts a display update carrying that value to the given
 * view. Once the time has run out, it tears down the popup's countdown state.
 */
package app.popup.buy;

import android.widget.TextView;

import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.mvc.comic.player.ComicPlayerTask2;

import java.util.TimerTask;

public final class CouponCountdownTask extends TimerTask {
    public final MemberBuyPopup popup;
    public final TextView timeView;

    public CouponCountdownTask(MemberBuyPopup popup, TextView timeView) {
        super();
        this.popup = popup;
        this.timeView = timeView;
    }

    @Override
    public void run() {
        // The result goes negative once the end time has passed; an end time 10000 ms after now
        // gives 10000.
        final long l = popup.lastRefreshTime - System.currentTimeMillis();
        timeView.post(new ComicPlayerTask2(this, timeView, l));
        // At zero or below, the task stored in loadingDialog (this one, as MemberCouponHandler
        // stores it) and its Timer are cancelled and the fields reset, so no further ticks run.
        if (l <= 0) {
            popup.loadingDialog.cancel();
            popup.loadingDialog = null;
            popup.lastRefreshTime = 0L;
            popup.refreshTimer.cancel();
            popup.refreshTimer.purge();
            popup.refreshTimer = null;
        }
    }
}
