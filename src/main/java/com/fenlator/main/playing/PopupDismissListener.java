/*
 * When a popup on the playing screen is dismissed, clears the activity's popup-showing flag first
 * and then resumes playback.
 */
package com.fenlator.main.playing;

import popup.OnDismissCallback;

public final class PopupDismissListener implements OnDismissCallback {

    public final PlayingActivity activity;

    public PopupDismissListener (PlayingActivity radioBox) {
        this.activity = radioBox;
    }
    @Override
    public void onDismiss() {
        PlayingActivity activity = this.activity;
        activity.setPopupShowing(false);
        activity.resumePlayback();
    }
}
