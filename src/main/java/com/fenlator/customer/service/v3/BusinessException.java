/*
 * Unchecked exception that carries a numeric business code alongside its message.
 */
package com.fenlator.customer.service.v3;

public final class BusinessException extends IllegalStateException {
    /**
     * Stored at construction; no getter for it appears in this class.
     */
    private final int businessCode;

    public BusinessException(int businessCode, String message) {
        super(message);
        this.businessCode = businessCode;
    }
}
