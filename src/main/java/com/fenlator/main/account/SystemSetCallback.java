package com.fenlator.main.account;

/**
 * Receives the SystemSetActivity instance to be injected.
 */
public interface SystemSetCallback {
    void injectSystemSetActivity(SystemSetActivity activity);
}
