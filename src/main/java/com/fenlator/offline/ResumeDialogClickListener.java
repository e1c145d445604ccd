/*
 * Handles a dialog button click by calling onResumeConfirmed(true) on the fragment, whichever
 * button was pressed.
 */
package com.fenlator.offline;

import android.content.DialogInterface;

/**
 * 对话框按钮点击后通知 OfflineCacheFragment。
 */
public final class ResumeDialogClickListener implements DialogInterface.OnClickListener {

    public final OfflineCacheFragment fragment;

    public ResumeDialogClickListener(OfflineCacheFragment offlineCacheFragment) {
        this.fragment = offlineCacheFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = OfflineCacheFragment.initFlag;
        // The which argument i is never read, so any button wired to this listener confirms the
        // resume.
        this.fragment.onResumeConfirmed(true);
    }
}
