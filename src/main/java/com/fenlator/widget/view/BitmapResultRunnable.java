package com.fenlator.widget.view;

import android.graphics.Bitmap;

import okhttp3.Call;

/**
 * Hands a bitmap loaded from the network to its ImageView on the UI thread. A result of an older
 * request (the view's requestId has moved on since) is dropped; a null bitmap (a failed load) keeps
 * what the view shows. A loaded bitmap is shown as a decoded stream (sourceType 2): sourceType 1
 * draws the loading placeholder.
 */
public final class BitmapResultRunnable implements Runnable {
    public final ImageView view;
    public final long requestId;
    public final Call call;
    public final Bitmap bitmap;

    public BitmapResultRunnable(ImageView view, long requestId, Call call, Bitmap bitmap) {
        this.view = view;
        this.requestId = requestId;
        this.call = call;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (view.activeCall == call) {
            view.activeCall = null;
        }
        if (view.requestId != requestId || bitmap == null) {
            return;
        }
        view.applyBitmap(2, bitmap);
    }
}
