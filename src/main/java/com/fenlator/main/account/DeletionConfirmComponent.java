package com.fenlator.main.account;

/**
 * Injects DeletionConfirmActivity; the activity component implements it.
 */
public interface DeletionConfirmComponent {
  void injectDeletionConfirmActivity(DeletionConfirmActivity deletionConfirmActivity);
}
