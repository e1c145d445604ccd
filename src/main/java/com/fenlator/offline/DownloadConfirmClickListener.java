/*
 * Starts a ResumeCacheJob for one offline task and asset key when a dialog button wired to this
 * listener is pressed, passing on the fragment, task and key given at construction unchanged.
 */
package com.fenlator.offline;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import app.offline.entity.OfflineTaskEntity;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;

public final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    public final OfflineCacheFragment fragment;
    public final OfflineTaskEntity item;
    public final OfflineAssetKey target;

    public DownloadConfirmClickListener(OfflineCacheFragment fragment, OfflineTaskEntity item, OfflineAssetKey target) {
        this.fragment = fragment;
        this.item = item;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OfflineCacheFragment fragment = this.fragment;
        // The job runs in the fragment's lifecycle scope, which cancels it when the fragment is
        // destroyed.
        androidx.lifecycle.LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResumeCacheJob(this.item, this.target, fragment, null));
    }
}
