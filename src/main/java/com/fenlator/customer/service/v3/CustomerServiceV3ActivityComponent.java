/*
 * Empty interface; InjectableActivity casts its generated component to this type.
 */
package com.fenlator.customer.service.v3;

public interface CustomerServiceV3ActivityComponent {
}
