/*
 * Pairs a coroutine scope with a lock object and a slot for one Deferred job of type T.
 */
package com.fenlator.mvc.mine.home.viewmodel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

public final class JobHolder<T> {
   public final CoroutineScope scope;
   public final Object lock;
   public Deferred<T> job;

   public JobHolder(CoroutineScope scope) {
      this.scope = scope;
      this.lock = new Object();
   }
}
