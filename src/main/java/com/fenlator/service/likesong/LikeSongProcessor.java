package com.fenlator.service.likesong;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface LikeSongProcessor {

     void start();

     void stop();

     /**
      * Suspends; isSongLiked, by contrast, answers without suspending.
      */
     Object like(Activity activity, long songId, ContinuationImpl continuation);

    boolean isSongLiked(long songId);

}
