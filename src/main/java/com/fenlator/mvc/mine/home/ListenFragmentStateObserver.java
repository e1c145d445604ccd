/*
 * Passes each observed value, cast to ResourceState, to the static
 * ListenFragment.handleResourceState; no fragment instance is held.
 */
package com.fenlator.mvc.mine.home;

import androidx.lifecycle.Observer;
import resource.ResourceState;

public final class ListenFragmentStateObserver implements Observer {
   @Override
   public final void onChanged(Object state) {
      ListenFragment.handleResourceState((ResourceState)state);
   }
}
