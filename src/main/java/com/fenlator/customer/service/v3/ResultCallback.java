/*
 * Single-method callback invoked with a CustomerServiceRecoveryBottomSheet through onResult.
 */
package com.fenlator.customer.service.v3;

public interface ResultCallback {
    void onResult(CustomerServiceRecoveryBottomSheet picker);
}
