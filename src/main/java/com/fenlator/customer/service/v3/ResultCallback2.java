package com.fenlator.customer.service.v3;

/**
 * Receives a CallbackResult. Implementations decide how to handle it.
 */
public interface ResultCallback2 {
    void accept(FeedbackAttachment value);
}
