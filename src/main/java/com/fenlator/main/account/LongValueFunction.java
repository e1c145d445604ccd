/*
 * Unboxes a Long argument to long; a null argument throws NullPointerException.
 */
package com.fenlator.main.account;

import java.util.function.ToLongFunction;

public final class LongValueFunction implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return (Long) obj;
    }
}
