/*
 * Lets the generated view component inject HomeColumnUnit's fields.
 */
package com.fenlator.common.unit;

public interface HomeColumnUnitInjector {
    void inject(HomeColumnUnit unit);
}
