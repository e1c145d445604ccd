/*
 * Lifecycle with start and stop, a suspending like that yields an ApiResult, and a synchronous
 * liked check by song id.
 */
package com.fenlator.service.likesong;

import android.app.Activity;

import apiresult.ApiResult;
import kotlin.coroutines.Continuation;

public interface LikeSongProcessor {

     void start();

     void stop();

     Object like(Activity activity, long songId, Continuation<? super ApiResult<?>> continuation);

    boolean isSongLiked(long songId);

}
