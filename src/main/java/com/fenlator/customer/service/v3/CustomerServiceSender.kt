/*
 * Identifies who sent a message; all three fields are nullable and default to null.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceSender(val id: Long? = null, val displayName: String? = null, val avatarUrl: String? = null)
