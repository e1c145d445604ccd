/*
 * Declares one method that receives a CustomerServiceV3UiState for injection.
 */
package com.fenlator.main.account;

import com.fenlator.customer.service.v3.CustomerServiceV3UiState;

public interface ServiceResultCallback {
    void injectCustomerServiceV3UiState(CustomerServiceV3UiState state);
}
