package com.fenlator.mvc.mine.home.viewmodel;

import kotlinx.coroutines.C_2;
import kotlinx.coroutines.K_2;

public final class JobHolder<T> {
   public final C_2 scope;
   public final Object lock;
   public K_2 job;

   public JobHolder(C_2 scope) {
      this.scope = scope;
      // Each holder gets its own monitor. The job field is not final and starts null.
      this.lock = new Object();
   }
}
