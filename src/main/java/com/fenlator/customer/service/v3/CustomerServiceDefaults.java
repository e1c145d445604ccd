/*
 * Holds a single shared INSTANCE; the class declares no other members.
 */
package com.fenlator.customer.service.v3;

public final class CustomerServiceDefaults {
    public static final CustomerServiceDefaults INSTANCE = new CustomerServiceDefaults();
}
