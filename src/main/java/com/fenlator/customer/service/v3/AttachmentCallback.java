package com.fenlator.customer.service.v3;

/**
 * Receives a FeedbackAttachment. Implementations decide how to handle it.
 */
public interface AttachmentCallback {
    void accept(FeedbackAttachment value);
}
