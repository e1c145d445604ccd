/*
 * Wraps a single order id as the request for an order card.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceOrderCardRequest(val orderId: String)
