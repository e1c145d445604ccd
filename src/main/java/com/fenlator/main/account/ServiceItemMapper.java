/*
 * Maps each CustomerServiceMessage to the value ServiceActivity.getSequenceNumber returns for it;
 * an argument of another type fails the cast.
 */
package com.fenlator.main.account;

import com.fenlator.customer.service.v3.CustomerServiceMessage;

import java.util.function.Function;

public final class ServiceItemMapper implements Function {
    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        return ServiceActivity.getSequenceNumber((CustomerServiceMessage) obj);
    }
}
