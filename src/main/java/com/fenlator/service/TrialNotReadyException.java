/*
 * Illegal-state exception whose message and reason are both the fixed text TRIAL_NOT_READY.
 */
package com.fenlator.service;

public final class TrialNotReadyException extends IllegalStateException {
   private final String reason;

   public TrialNotReadyException() {
      super("TRIAL_NOT_READY");
      this.reason = "TRIAL_NOT_READY";
   }

   public final String getReason() {
      return this.reason;
   }
}
