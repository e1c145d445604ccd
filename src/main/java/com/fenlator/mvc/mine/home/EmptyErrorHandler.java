package com.fenlator.mvc.mine.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The success step of a ListenFragment request whose result is not used. */
public final class EmptyErrorHandler implements Function1<Object, Unit> {

    @Override
    public Unit invoke(Object result) {
        return ListenFragment.dispatchIgnoreBoolean((Boolean) result);
    }
}
