/*
 * Saves the suspension state of a LocalMusicFragment2 coroutine; resuming re-enters the static
 * refreshNovelWorkTitles with the fragment and this object.
 */
package com.fenlator.mvc.mine.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.local.MineLocalFragment",
   f = "MineLocalFragment.kt",
   l = {600},
   m = "refreshNovelWorkTitles"
)
public final class RefreshNovelWorkTitlesContinuation extends ContinuationImpl {
   // A long value kept across suspension in its own primitive field, separate from the object
   // slots.
   long longLocal0;
   Object local0;
   Object local1;
   Object local2;
   int label;
   Object result;
   final LocalMusicFragment2 fragment;

   public RefreshNovelWorkTitlesContinuation(LocalMusicFragment2 fragment, ContinuationImpl $completion) {
      super($completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit flags a resume so the re-entered method reuses this object.
      this.label |= Integer.MIN_VALUE;
      return LocalMusicFragment2.refreshNovelWorkTitles(this.fragment, null, this);
   }
}
