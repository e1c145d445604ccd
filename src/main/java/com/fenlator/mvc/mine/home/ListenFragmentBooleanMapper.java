/*
 * Passes each value, cast to Boolean, to ListenFragment.onBooleanChanged and returns its result.
 */
package com.fenlator.mvc.mine.home;

import kotlin.jvm.functions.Function1;

public final class ListenFragmentBooleanMapper implements Function1 {
   @Override
   public final Object invoke(Object state) {
      return ListenFragment.onBooleanChanged((Boolean)state);
   }
}
